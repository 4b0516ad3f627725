// Stand-in for com.igexin.slavesdk.MessageManager, the client of the Getui push service (not
// available to this build). There is no push server to register with, so no client id and no
// message ever arrives; pushes reach the app only as the broadcasts the push client sends, action
// "com.igexin.sdk.action.cn.obdelia" (the manifest's filter of cn.obdelia.receiver.GeTuiReceiver)
// with the extras "action" (10001: "payload", the message's JSON bytes; 10002: "clientid"), which a
// test can send itself.
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {

	private static MessageManager instance;

	/** The application the push client was started for, or null before initialize. */
	private Context appContext;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/** Starts the push client for this application; a second call changes nothing. */
	public synchronized void initialize(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}
}
