/*
 * Handles a tap on one icon of OrderSharePopup's grid. It first dismisses the sheet and hides the
 * anchor, then acts on the icon's index. Index 0 opens ShareActivity for a result with the order's
 * content, image and detail url. Index 1 shares to WeChat, choosing friends or Moments from
 * pageType, and reports the order's WeChat share through WeixinShareRunnable. Any other index only
 * closes the sheet.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.App;
import cn.obdelia.activity.ShareActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class OrderShareOptionClickListener
  implements View.OnClickListener
{
  final OrderSharePopup.OrderShareIconAdapter adapter;
  final int index;

  OrderShareOptionClickListener(OrderSharePopup.OrderShareIconAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.index = index;
  }

  public void onClick(View v)
  {
    Platform.ShareParams shareParams = null;
    // Drops focus before dismissing and clears popupView, the same steps as the popup's close
    // button.
    this.adapter.getPopup().popupWindow.setFocusable(false);
    this.adapter.getPopup().popupWindow.dismiss();
    this.adapter.getPopup().anchorView.setVisibility(View.GONE);
    this.adapter.getPopup().popupView = null;
    switch (this.index)
    {
    case 0:
    {
      ShareSDK.initSDK(this.adapter.getPopup().context);
      Intent intent = new Intent(this.adapter.getPopup().context, ShareActivity.class);
      intent.putExtra("shareContent", this.adapter.getPopup().shareTitle);
      intent.putExtra("imagePath", this.adapter.getPopup().shareImagePath);
      intent.putExtra("imageURL", this.adapter.getPopup().imageUrl);
      intent.putExtra("orderId", this.adapter.getPopup().orderId);
      // The query is appended to orderShareUrl and stored back before it is sent; with base U, uid
      // 7 and order 9 the value becomes U?user_id=7&order_id=9&share_type=sina.
      this.adapter.getPopup().orderShareUrl = this.adapter.getPopup().orderShareUrl + "?user_id=" + App.getPreferences().getUid(-1L) + "&order_id=" + this.adapter.getPopup().orderId + "&share_type=sina";
      intent.putExtra("shareDetailUrl", this.adapter.getPopup().orderShareUrl);
      // The activity receives the outcome under request code 10.
      this.adapter.getPopup().activity.startActivityForResult(intent, 10);
      break;
    }
    case 1:
    {
      if (!this.adapter.getPopup().wechatInstalled)
      {
        PopupMessageHelper.showMessageToast(this.adapter.getPopup().activity, "请先安装微信");
        break;
      }
      ShareSDK.initSDK(this.adapter.getPopup().context);
      // Builds shareUrl from orderShareUrl, with coinBalance in the user_id slot and
      // share_type=weixin.
      this.adapter.getPopup().shareUrl = this.adapter.getPopup().orderShareUrl + "?user_id=" + this.adapter.getPopup().coinBalance + "&order_id=" + this.adapter.getPopup().orderId + "&share_type=weixin";
      PopupMessageHelper.showLoading(this.adapter.getPopup().activity);
      try
      {
        // pageType 1 picks the friends parameters and the Wechat platform. Any other value picks
        // the Moments platform, and the Moments parameters are built only when it is 2.
        if (this.adapter.getPopup().pageType == 1)
          shareParams = this.adapter.getPopup().createFriendsShareParams();
        else if (this.adapter.getPopup().pageType == 2)
          shareParams = this.adapter.getPopup().createMomentsShareParams();
        Platform platform = ShareSDK.getPlatform(this.adapter.getPopup().context, this.adapter.getPopup().pageType == 1 ? Wechat.NAME : WechatMoments.NAME);
        platform.setPlatformActionListener(this.adapter.getPopup().new OrderShareActionListener());
        platform.share(shareParams);
        // onClick runs on the UI thread, so runOnUiThread runs the report at once after share()
        // returns, apart from whatever the action listener later receives.
        this.adapter.getPopup().activity.runOnUiThread(new WeixinShareRunnable(this));
      }
      catch (Exception e)
      {
        // Any exception while sharing hides the loading indicator and shows the failure toast
        // here, not through the result handler.
        e.printStackTrace();
        PopupMessageHelper.hideLoading();
        PopupMessageHelper.showMessageToast(this.adapter.getPopup().activity, "分享失败");
      }
      break;
    }
    default:
      break;
    }
  }
}
