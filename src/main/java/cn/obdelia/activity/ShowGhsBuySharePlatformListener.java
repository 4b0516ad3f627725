/*
 * Passes ShareSDK callbacks for ShowGhsBuyShareActivity to messageHandler as messages. arg1 is 0
 * on error, 1 on completion and 2 on cancel; arg2 holds the action code and obj the Platform. On
 * error, the platform's stored account is removed first.
 */
package cn.obdelia.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

class ShowGhsBuySharePlatformListener implements PlatformActionListener {
	final ShowGhsBuyShareActivity activity;


	ShowGhsBuySharePlatformListener(ShowGhsBuyShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		Message msg = activity.messageHandler.obtainMessage();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		activity.messageHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// The platform's result map is not forwarded; only the code and Platform reach the
		// handler.
		Message msg = activity.messageHandler.obtainMessage();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		activity.messageHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		try {
			// Any exception while removing the account is printed, and the error message below is
			// still sent.
			ShareSDK.initSDK(activity);
			arg0.removeAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = activity.messageHandler.obtainMessage();
		msg.arg1 = 0;
		msg.arg2 = arg1;
		msg.obj = arg0;
		activity.messageHandler.sendMessage(msg);
		arg2.printStackTrace();
	}
}
