/*
 * Turns SDK results posted by ProgramSharePopup.ShareActionListener into UI feedback. An arg1 of
 * 0, 1 or 2 hides the loading indicator and toasts failure, success or cancel on the popup's
 * hostContext; any other value does nothing.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

/**
 * 社交频道分享结果提示
 */
class ShareResultHandler extends Handler{
	final ProgramSharePopup sharePopup;
	
	/**
	 * Calls the no-Looper Handler constructor, so messages are handled on the thread that built
	 * the popup.
	 */
	ShareResultHandler(ProgramSharePopup owner){
		sharePopup = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.arg1){
		case 0:
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(sharePopup.hostContext, "分享失败");
			break;
		case 1:
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(sharePopup.hostContext, "分享成功");
			break;
		case 2:
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(sharePopup.hostContext, "分享取消");
			break;
		}
	}
}
