/*
 * Shows the outcome of a share posted by SharePopup.ShareActionListener. By msg.arg1 it hides the
 * loading indicator and toasts success (1), failure (0) or cancellation (2).
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class SharePopupResultHandler extends Handler {
	final SharePopup share;
	
	SharePopupResultHandler(SharePopup share){
		this.share=share;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other arg1 is ignored, which leaves the loading indicator visible.
		switch (msg.arg1) {
		case 1: {
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(share.activity, "分享成功");
		}
			break;
		case 0: {
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(share.activity, "分享失败");

		}
			
			break;
		case 2: {
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(share.activity, "分享取消");

		}
			
			break;
		}
	}

}
