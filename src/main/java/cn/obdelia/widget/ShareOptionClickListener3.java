package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ShowLotteryScoreActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Click handler for one icon in DialSharePopup's grid. shareType is the tapped position: 0 opens
 * ShowLotteryScoreActivity, 1 shares to WeChat Moments, and any other value only closes the popup.
 */
class ShareOptionClickListener3 implements View.OnClickListener {
	final int shareType;
	
	ShareOptionClickListener3(DialSharePopup.DialShareIconAdapter owner,int shareType){
		 this.owner=owner;
		 this.shareType=shareType;
	}
	final DialSharePopup.DialShareIconAdapter owner;
	public void onClick(View v) {
		try {
			// The popup is closed and its anchor hidden before the switch runs, so they stay
			// closed even when the WeChat check returns early.
			owner.popup.popupWindow.setFocusable(false);
			owner.popup.popupWindow.dismiss();
			owner.popup.anchorView.setVisibility(View.GONE);
			owner.popup.popupView=null;
			Intent intent = new Intent(owner.popup.context, ShowLotteryScoreActivity.class);
			intent.putExtra("shareContent", owner.popup.shareText);
			intent.putExtra("programImgUrl", owner.popup.title);
			switch (shareType) {
			case 0:
				ShareSDK.initSDK(owner.popup.context);
				intent.putExtra("shareType", 0);
				owner.popup.context.startActivity(intent);
				break;
			case 1:
				if(!owner.popup.weixinInstalled){
					PopupMessageHelper.showMessageToast(owner.popup.activity, "请先安装微信");
					return;
				}
				ShareSDK.initSDK(owner.popup.context);
				PopupMessageHelper.showLoading(owner.popup.activity);
				Platform.ShareParams wechatParams =owner.popup.buildShareParams();
				Platform platform=ShareSDK.getPlatform(owner.popup.context,WechatMoments.NAME);
				platform.setPlatformActionListener(owner.popup.new ShareActionListener());
			    platform.share(wechatParams);
			    // Loading is hidden as soon as share() returns, not when the action listener
			    // reports a result.
			    PopupMessageHelper.hideLoading();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
