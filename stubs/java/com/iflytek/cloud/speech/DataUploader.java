// Stand-in for com.iflytek.cloud.speech.DataUploader, the upload of user data (e.g. a keyword
// list) to the iFlytek speech service (not available to this build). Nothing can be uploaded, so
// every upload completes with an error.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DataUploader {

	private final Map<String, String> params;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The context is not needed: there is no service connection to set up. */
	public DataUploader(Context context) {
		params = new HashMap<String, String>();
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	/** Reports onCompleted("no speech service") on the main thread. */
	public void uploadData(final SpeechListener listener, String name, byte[] data) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onCompleted(new SpeechError("no speech service"));
			}
		});
	}
}
