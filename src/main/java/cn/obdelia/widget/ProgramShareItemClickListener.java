/*
 * Handles a tap on one of ProgramSharePopup2's three icons: it initialises the SDK and closes the
 * sheet, then index 0 opens ShareActivity, index 1 shares to WeChat friends through
 * shareWithOneKey, and index 2 shares to WeChat Moments through the platform API. Both WeChat
 * branches first require weixinInstalled and show the loading indicator, which ProgramShareHandler
 * hides when a result arrives.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ShareActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

class ProgramShareItemClickListener
  implements View.OnClickListener
{
  final ProgramSharePopup2.ShareIconAdapter adapter;
  final int index;

  ProgramShareItemClickListener(ProgramSharePopup2.ShareIconAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.index = index;
  }

  public void onClick(View v)
  {
    Platform.ShareParams shareParams = null;
    ShareSDK.initSDK(this.adapter.getPopup().context);
    this.adapter.getPopup().popupWindow.setFocusable(false);
    this.adapter.getPopup().popupWindow.dismiss();
    this.adapter.getPopup().popupView = null;
    switch (this.index)
    {
    case 0:
    {
      ShareSDK.initSDK(this.adapter.getPopup().context);
      Intent intent = new Intent(this.adapter.getPopup().context, ShareActivity.class);
      ProgramSharePopup2 popup = this.adapter.getPopup();
      // The tag prefix is written back into the popup's text field, which shareWithOneKey also
      // reads, so it carries into later shares from the same popup.
      popup.text = ("#扫电视拿大奖#" + this.adapter.getPopup().text);
      intent.putExtra("shareContent", this.adapter.getPopup().text);
      intent.putExtra("imagePath", this.adapter.getPopup().imagePath);
      intent.putExtra("imageURL", this.adapter.getPopup().imageUrl);
      intent.putExtra("shareDetailUrl", this.adapter.getPopup().url);
      intent.putExtra("lotteryId", this.adapter.getPopup().lotteryId);
      // The activity receives the outcome under request code 10.
      this.adapter.getPopup().activity.startActivityForResult(intent, 10);
      break;
    }
    case 1:
      if (!this.adapter.getPopup().weixinInstalled)
      {
        PopupMessageHelper.showMessageToast(this.adapter.getPopup().activity, "请先安装微信");
        break;
      }
      ShareSDK.initSDK(this.adapter.getPopup().context);
      PopupMessageHelper.showLoading(this.adapter.getPopup().activity);
      this.adapter.getPopup().shareWithOneKey();
      break;
    case 2:
    {
      if (!this.adapter.getPopup().weixinInstalled)
      {
        PopupMessageHelper.showMessageToast(this.adapter.getPopup().activity, "请先安装微信");
        break;
      }
      ShareSDK.initSDK(this.adapter.getPopup().context);
      PopupMessageHelper.showLoading(this.adapter.getPopup().activity);
      Platform platform;
      try
      {
        // If building the parameters or getting the platform throws, the catch fetches the
        // platform again and stops with a toast when it is null; otherwise it attaches a new
        // ShareActionListener and the share below goes ahead.
        shareParams = this.adapter.getPopup().buildWeixinMomentsParams();
        platform = ShareSDK.getPlatform(this.adapter.getPopup().context, WechatMoments.NAME);
        ProgramSharePopup2.ShareActionListener actionListener = this.adapter.getPopup().new ShareActionListener();
        platform.setPlatformActionListener(actionListener);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        platform = ShareSDK.getPlatform(this.adapter.getPopup().context, WechatMoments.NAME);
        if (platform == null)
        {
          PopupMessageHelper.showMessageToast(this.adapter.getPopup().activity, "暂不支持");
          break;
        }
        ProgramSharePopup2.ShareActionListener actionListener = this.adapter.getPopup().new ShareActionListener();
        platform.setPlatformActionListener(actionListener);
      }
      // Results return through ShareActionListener to ProgramShareHandler.
      platform.share(shareParams);
      break;
    }
    default:
      break;
    }
  }
}
