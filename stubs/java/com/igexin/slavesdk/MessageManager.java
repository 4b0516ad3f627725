// Stand-in for com.igexin.slavesdk.MessageManager, the client of the Getui push service (not
// available to this build). There is no push server to register with, so no client id and no
// message ever arrives; pushes reach the app only as broadcasts to its receiver
// (cn.obdelia.receiver.GeTuiReceiver), which a test can send itself.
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
