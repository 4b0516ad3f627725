/*
 * Handles a tap on one option of a DialSharePopup. It first closes the popup, then either opens
 * ShowLotteryScoreActivity (type 0) or shares straight to the WechatMoments platform (type 1).
 * Share results go to the popup's DialShareActionListener. Any exception hides the loading
 * indicator and shows a failure toast.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ShowLotteryScoreActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

class DialShareOptionClickListener implements View.OnClickListener {
	/**
	 * This is the index of the tapped option. Only 0 and 1 have branches, so any other value just
	 * closes the popup.
	 */
	final int shareType;
	
	DialShareOptionClickListener(DialSharePopup.DialShareIconAdapter owner,int shareType){
		 this.owner=owner;
		 this.shareType=shareType;
	}
	final DialSharePopup.DialShareIconAdapter owner;
	public void onClick(View v) {
		try {
			// The popup is closed and its view reference cleared before the branch runs, so an
			// option rejected for a missing Wechat install still leaves the popup dismissed.
			owner.getPopup().popupWindow.setFocusable(false);
			owner.getPopup().popupWindow.dismiss();
			owner.getPopup().anchorView.setVisibility(View.GONE);
			owner.getPopup().popupView=null;
			Intent intent = new Intent(owner.getPopup().context, ShowLotteryScoreActivity.class);
			intent.putExtra("shareContent", owner.getPopup().shareText);
			intent.putExtra("programImgUrl", owner.getPopup().title);
			switch (shareType) {
			case 0:
				ShareSDK.initSDK(owner.getPopup().context);
				intent.putExtra("shareType", 0);
				owner.getPopup().context.startActivity(intent);
				break;
			case 1:
				if(!owner.getPopup().weixinInstalled){
					PopupMessageHelper.showMessageToast(owner.getPopup().activity, "请先安装微信");
					return;
				}
				ShareSDK.initSDK(owner.getPopup().context);
				PopupMessageHelper.showLoading(owner.getPopup().activity);
				Platform.ShareParams wechatParams =owner.getPopup().buildShareParams();
				Platform platform=ShareSDK.getPlatform(owner.getPopup().context,WechatMoments.NAME);
				platform.setPlatformActionListener(owner.getPopup().new DialShareActionListener());
			    platform.share(wechatParams);
			    // Loading is hidden as soon as share() returns, not when the listener reports a
			    // result.
			    PopupMessageHelper.hideLoading();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(owner.getPopup().activity, "分享失败");
		}
	}
	
}
