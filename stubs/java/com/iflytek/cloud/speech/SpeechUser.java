// Stand-in for com.iflytek.cloud.speech.SpeechUser, the login to the iFlytek speech service (not
// available to this build). No service can be reached, so every login completes with an error.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {

	private static SpeechUser user;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized SpeechUser getUser() {
		if (user == null) {
			user = new SpeechUser();
		}
		return user;
	}

	/** Reports onCompleted("no speech service") on the main thread. */
	public boolean login(Context context, String userName, String password, String params, final SpeechListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onCompleted(new SpeechError("no speech service"));
			}
		});
		return true;
	}
}
