/*
 * Gives feedback on InviteShareWindow share results on the handler's thread. arg1 codes 0 to 3
 * each hide the loading indicator, and codes 0, 1 and 2 also toast failure, success or cancel.
 * Code 3 stays silent, and any other code does nothing.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class InviteResultHandler extends Handler {
	final InviteShareWindow window;
	
	InviteResultHandler(InviteShareWindow window){
		super();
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
		}break;
		case 2:{
			PopupMessageHelper.hideLoading();
			PopupMessageHelper.showMessageToast(window.activity, "分享取消");
		}break;
		case 3:{
			PopupMessageHelper.hideLoading();
		}break;
		}
	}
}
