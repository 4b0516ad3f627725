/*
 * Handles a tap on one InviteShareWindow share icon after closing that window. Index 0 starts
 * Weibo by calling showUser with a ShareResultListener, whose completion calls the window's
 * shareViaWeibo. Indices 1 and 2 share to WeChat friends or Moments with the window's parameter
 * builders and InviteActionListener. Errors outside the WeChat inner blocks hide the loading
 * indicator and show a share-failed toast.
 */
package cn.obdelia.widget;

import android.view.View;

import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到社交频道的图标点击事件
 */
class ShareOptionClickListener implements View.OnClickListener {
	final InviteShareWindow owner;
	final int index;
	
	/**
	 * 
	 * @param index 图标的序号，从0开始
	 */
	ShareOptionClickListener(InviteShareWindow owner, int index){
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.setFocusable(false);
		owner.popupWindow.dismiss();
		// Unlike the program popup, anchorView is not checked for null here, so the window must
		// have one.
		owner.anchorView.setVisibility(View.GONE);
		owner.popupView = null;
		try {
			ShareSDK.initSDK(owner.context);
			switch(index){
			case 0://新浪微博
				Platform sina = ShareSDK.getPlatform(owner.context, SinaWeibo.NAME);
				sina.setPlatformActionListener(new ShareResultListener(this));
				PopupMessageHelper.showLoading(owner.activity);
				// Loading is already visible before showUser, so ShareResultListener's later
				// messages find it showing.
				sina.showUser(null);
				break;
			case 1://微信好友
				if(!owner.wechatInstalled){
					PopupMessageHelper.showMessageToast(owner.activity, "请先安装微信");
					return;
				}
				// Anything thrown in the WeChat branches is caught here, logged and the loading hidden,
				// so the outer 分享失败 toast never appears for them.
				try {
					Platform.ShareParams wechatShareParams = owner.buildWechatParams();
					Platform wechatPlatform = ShareSDK.getPlatform(owner.context, Wechat.NAME);
					wechatPlatform.setPlatformActionListener(owner.new InviteActionListener());
					// Loading is shown only just before share(), so a failed install check or
					// setup never leaves it visible.
					PopupMessageHelper.showLoading(owner.activity);
					wechatPlatform.share(wechatShareParams);
				} catch (Throwable e) {
					e.printStackTrace();
					PopupMessageHelper.hideLoading();
				}
				break;
			case 2://微信朋友圈
				if(!owner.wechatInstalled){
					PopupMessageHelper.showMessageToast(owner.activity, "请先安装微信");
					return;
				}
				try {
					Platform.ShareParams momentsShareParams = owner.buildWechatMomentsParams();
					Platform momentsPlatform = ShareSDK.getPlatform(owner.context, WechatMoments.NAME);
					// If setting the listener throws, the platform is fetched again; a null
					// platform shows a not-supported toast and returns before any loading is
					// shown.
					try{
						momentsPlatform.setPlatformActionListener(owner.new InviteActionListener());
					}catch(Exception e){
						e.printStackTrace();
						momentsPlatform = ShareSDK.getPlatform(owner.context, WechatMoments.NAME);
						if (momentsPlatform == null) {
							PopupMessageHelper.showMessageToast(owner.activity, "暂不支持");
                             return;
                         }
                        momentsPlatform.setPlatformActionListener(owner.new InviteActionListener());
					}
					PopupMessageHelper.showLoading(owner.activity);
					momentsPlatform.share(momentsShareParams);
				} catch (Throwable e) {
					e.printStackTrace();
					PopupMessageHelper.hideLoading();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(owner.activity, "分享失败");
		}
	}

}
