/*
 * Handles a tap on a SharePopup icon. It closes the popup, then by position either starts
 * ShareActivity for result (0) or shares directly through the WechatMoments (1) or Wechat (2)
 * platform. Direct shares take parameters built by the popup and report through its
 * ShareActionListener, whose messages SharePopupResultHandler turns into toasts. The install check
 * reads wechatInstalled, which showPopup sets.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ShareActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareMenuClickListener implements View.OnClickListener {
	final SharePopup.ShareIconAdapter owner;
	
	/**
	 * This is the grid position, so it follows the order of SharePopup's name and icon arrays.
	 */
	final int shareType;
	
	ShareMenuClickListener(SharePopup.ShareIconAdapter owner,int shareType){
		 this.owner=owner;
		 this.shareType=shareType;
	}

	public void onClick(View v) {
		ShareSDK.initSDK(owner.popup.context);
		// dismiss() also fires SharePopupDismissListener.
		owner.popup.popupWindow.setFocusable(false);
		owner.popup.popupWindow.dismiss();
		if (owner.popup.anchorView != null) {
			owner.popup.anchorView.setVisibility(View.GONE);
		}
		owner.popup.popupView = null;
		
		
		switch (shareType) {
		case 0:// 新浪微博
			try{	

				ShareSDK.initSDK(owner.popup.context);
				Intent intent=new Intent(owner.popup.context, ShareActivity.class);
				// The text is shareText, then a fixed prefix, then shareTitle. imagePath is
				// whatever BitmapLoadListener had stored by the time of the tap.
				intent.putExtra("shareContent", owner.popup.shareText+"我选择的是："+owner.popup.shareTitle);
				intent.putExtra("imagePath", owner.popup.imagePath);// 分享图片地址
				intent.putExtra("imageURL", owner.popup.imageUrl);
				intent.putExtra("shareDetailUrl", owner.popup.shareUrl);
				owner.popup.activity.startActivityForResult(intent,10);
				}catch (Exception e) {
				 e.printStackTrace();
				}
			break;
		case 1:// 微信朋友圈
			// Without the app only a toast appears; the popup is already closed at this point.
			if(!owner.popup.wechatInstalled){
				PopupMessageHelper.showMessageToast(owner.popup.activity, "请先安装微信");
				return;
			}
			
			
			Platform.ShareParams pshareParams=null;
			Platform momentsPlatform=null;
			try{
				ShareSDK.initSDK(owner.popup.context);
				// Loading is shown before the parameters are built. SharePopupResultHandler hides it
				// when a result arrives.
				PopupMessageHelper.showLoading(owner.popup.activity);
				pshareParams=owner.popup.getMomentsShareParams();
				momentsPlatform=ShareSDK.getPlatform(owner.popup.context,WechatMoments.NAME);
				momentsPlatform.setPlatformActionListener(owner.popup.new ShareActionListener());
			 }catch (Exception e) {
				 e.printStackTrace();
				 // If building failed, the platform is fetched again. A null platform shows a
				 // toast, and break leaves the switch without sharing. Otherwise sharing goes
				 // ahead with the parameters held so far.
				 momentsPlatform=ShareSDK.getPlatform(owner.popup.context,WechatMoments.NAME);
				 if(momentsPlatform!=null){
					 momentsPlatform.setPlatformActionListener(owner.popup.new ShareActionListener());
				 }else{
					 PopupMessageHelper.showMessageToast(owner.popup.activity, "暂不支持");
					 break;
				 }
				}
			
			momentsPlatform.share(pshareParams);
			
			break;
		case 2:// 微信好友
			if(!owner.popup.wechatInstalled){
				PopupMessageHelper.showMessageToast(owner.popup.activity, "请先安装微信");
				return;
			}
			Platform.ShareParams wxShareParams =null;
			Platform wxPlatform=null;
			try{
				ShareSDK.initSDK(owner.popup.context);
				PopupMessageHelper.showLoading(owner.popup.activity);
				wxShareParams =owner.popup.getWechatShareParams();
                wxPlatform=ShareSDK.getPlatform(owner.popup.context,Wechat.NAME);
				wxPlatform.setPlatformActionListener(owner.popup.new ShareActionListener());
			}catch (Exception e) {
                 e.printStackTrace();
                 // This is the same fallback as the moments branch, applied to the Wechat
                 // platform.
                 wxPlatform=ShareSDK.getPlatform(owner.popup.context,Wechat.NAME);
                 if(wxPlatform!=null){
									 wxPlatform.setPlatformActionListener(owner.popup.new ShareActionListener());
								 }else{
									 PopupMessageHelper.showMessageToast(owner.popup.activity, "暂不支持");
									 break;
								 }
			    }
			wxPlatform.share(wxShareParams);
			break;
		}
	}
	
}
