/*
 * Forwards ShareSDK results from the Weibo share of InviteShareWindow to the window's handler as
 * Messages. arg1 is 1 on complete, 2 on cancel and 0 on error, with the SDK action code in arg2
 * and the platform in obj.
 */
package cn.obdelia.widget;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

class InviteShareListener implements PlatformActionListener {
	final InviteShareWindow window;

	InviteShareListener(InviteShareWindow window) {
		this.window = window;
	}

	public void onCancel(Platform arg0, int arg1) {
		Message msg = window.handler.obtainMessage();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		window.handler.sendMessage(msg);
	}

	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		Message msg = window.handler.obtainMessage();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		window.handler.sendMessage(msg);
	}

	/**
	 * The platform's stored account is removed first. An exception there is printed and does not
	 * stop the failure message from being posted.
	 */
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		try {
			ShareSDK.initSDK(window.context);
			arg0.removeAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = window.handler.obtainMessage();
		msg.arg1 = 0;
		msg.arg1 = 0;
		msg.arg2 = arg1;
		msg.obj = arg0;
		window.handler.sendMessage(msg);
		arg2.printStackTrace();
	}
}
