/*
 * Handles a tap on one program share icon. Every tap first closes the sheet, then builds an intent
 * with the program title, image URL and ids. Index 0 opens ProgramShareActivity with shareType 0,
 * while 1 and 2 share directly to WeChat friends or Moments through ShareSDK. The direct shares
 * rely on wechatInstalled and on the fields that ProgramSharePopup.show() filled, and they report
 * back through ProgramSharePopup.ShareActionListener.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ProgramShareActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import totem.util.LogUtil;

/**
 * 点击分享到微信等社交通道的图标后的处理
 *
 */
class ShareIconClickListener implements View.OnClickListener{
	final ProgramSharePopup.ShareIconAdapter owner;
	final int index;
	
	/**
	 * 
	 * @param index 图标的序号，从0开始
	 */
	ShareIconClickListener(ProgramSharePopup.ShareIconAdapter owner, int index){
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		ShareSDK.initSDK(owner.sharePopup.context);
		owner.sharePopup.popupWindow.setFocusable(false);
		owner.sharePopup.popupWindow.dismiss();
		// The dismiss listener also hides the anchor, so this step repeats that one.
		if(owner.sharePopup.anchorView != null) owner.sharePopup.anchorView.setVisibility(View.GONE);
		owner.sharePopup.popupView = null;
		
		Intent intent = new Intent(owner.sharePopup.context, ProgramShareActivity.class);
		intent.putExtra("programTitle", owner.sharePopup.programTitle);
		intent.putExtra("programImgUrl", owner.sharePopup.imageUrl);
		intent.putExtra("programId", owner.sharePopup.programId);
		intent.putExtra("episodeId", owner.sharePopup.episodeId);
		LogUtil.d(owner.sharePopup.programTitle + "+" + owner.sharePopup.imageUrl + "+" + owner.sharePopup.programId + "+" + owner.sharePopup.episodeId);
		switch(index){
		case 0://新浪微博
			// The popup's context must be a BaseActivity, because it is cast to one to start the
			// Weibo screen.
			intent.putExtra("shareType", 0);
			((BaseActivity)owner.sharePopup.context).startActivity(intent);
			break;
		case 1://微信好友
			// Without WeChat the tap ends with a please-install-WeChat toast, and the sheet is
			// already closed.
			if(!owner.sharePopup.wechatInstalled){
				PopupMessageHelper.showMessageToast(owner.sharePopup.hostContext, "请先安装微信");
				return;
			}
			ShareSDK.initSDK(owner.sharePopup.context);
			// The loading indicator shown here is hidden by ShareResultHandler once the SDK
			// reports a result.
			PopupMessageHelper.showLoading(owner.sharePopup.hostContext);
			Platform.ShareParams wechatShareParams = null;
			Platform wechatPlatform;
			try {
				wechatShareParams = owner.sharePopup.createWechatShareParams();
				wechatPlatform = ShareSDK.getPlatform(owner.sharePopup.context, Wechat.NAME);
				wechatPlatform.setPlatformActionListener(owner.sharePopup.new ShareActionListener());
			} catch (Exception e) {
				// If building the parameters or getting the platform throws, the platform is
				// fetched again; a null result shows a not-supported toast and returns.
				e.printStackTrace();
				wechatPlatform = ShareSDK.getPlatform(owner.sharePopup.context, Wechat.NAME);
				if (wechatPlatform == null) {
					PopupMessageHelper.showMessageToast(owner.sharePopup.hostContext, "暂不支持");
                    return;
                }
                wechatPlatform.setPlatformActionListener(owner.sharePopup.new ShareActionListener());
			}
			// The outcome of share() arrives through the ShareActionListener set above.
			wechatPlatform.share(wechatShareParams);
			break;
		case 2://微信朋友圈
			// Follows the same flow as the WeChat friends case, using the Moments platform and
			// createMomentsShareParams.
			if(!owner.sharePopup.wechatInstalled){
				PopupMessageHelper.showMessageToast(owner.sharePopup.hostContext, "请先安装微信");
				return;
			}
			ShareSDK.initSDK(owner.sharePopup.context);
			PopupMessageHelper.showLoading(owner.sharePopup.hostContext);
			Platform.ShareParams momentsShareParams = null;
			Platform momentsPlatform;
			try {
				momentsShareParams = owner.sharePopup.createMomentsShareParams();
				momentsPlatform = ShareSDK.getPlatform(owner.sharePopup.context, WechatMoments.NAME);
				momentsPlatform.setPlatformActionListener(owner.sharePopup.new ShareActionListener());
			} catch (Exception e) {
				e.printStackTrace();
				momentsPlatform = ShareSDK.getPlatform(owner.sharePopup.context, WechatMoments.NAME);
				if (momentsPlatform == null) {
					PopupMessageHelper.showMessageToast(owner.sharePopup.hostContext, "暂不支持");
                    return;
                }
                momentsPlatform.setPlatformActionListener(owner.sharePopup.new ShareActionListener());
			}
			momentsPlatform.share(momentsShareParams);
			break;
		}
	}
}
