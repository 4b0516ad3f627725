/*
 * Gives feedback on share results for GhsBuyShareWindow on the thread that created the handler.
 * arg1 values 0, 1 and 2 each hide the loading indicator and toast failure, success or cancel, and
 * only success then calls reportShare.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class GhsBuyResultHandler extends Handler {
	final GhsBuyShareWindow window;
	GhsBuyResultHandler(GhsBuyShareWindow window){
		this.window = window;
	}
	public void handleMessage(Message msg){
		switch(msg.arg1){
		case 0:{
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(window.activity, "分享失败");
		}break;
		case 1:{
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(window.activity, "分享成功");
			window.reportShare();
		}break;
		case 2:{
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(window.activity, "分享取消");
		}
		}
	}
}
