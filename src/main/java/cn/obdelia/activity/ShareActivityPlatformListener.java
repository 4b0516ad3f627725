/*
 * Passes ShareSDK share results for ShareActivity to its handler as messages. arg1 is 0 on error,
 * 1 on completion and 2 on cancel; arg2 carries the action code and obj the Platform. Completion
 * also sets RESULT_OK with shareType "sina". An error first removes the platform's stored account.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

class ShareActivityPlatformListener implements PlatformActionListener {
	final ShareActivity	activity;



	ShareActivityPlatformListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		Intent intent = new Intent();
		intent.putExtra("shareType", "sina");
		// The result is set before the message goes out, so the activity's result is already
		// RESULT_OK when the handler runs.
		activity.setResult(Activity.RESULT_OK, intent);
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		try {
			// A failure while resetting the account is printed, and the error message below is
			// still sent.
			ShareSDK.initSDK(activity);
			arg0.removeAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = 0;
		msg.arg2 = arg1;
		msg.obj = arg0;
		activity.handler.sendMessage(msg);
		// The share error itself is only printed; the handler learns of it through arg1 0.
		arg2.printStackTrace();
	}

}
