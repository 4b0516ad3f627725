/*
 * Runs on the thread that created it and turns the share listener's messages into UI feedback.
 * arg1 values 0, 1 and 2 each hide the loading popup and then show a failed, succeeded or
 * cancelled toast; any other value is ignored.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class ShareResultHandler extends Handler {
	final ShareOrderAdapter owner;
	
	ShareResultHandler(ShareOrderAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(owner.activity, "分享失败");
			break;
		case 1:
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(owner.activity, "分享成功");
			break;
		case 2:
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(owner.activity, "分享取消");
			break;
		default:
			break;
		}
	}
}
