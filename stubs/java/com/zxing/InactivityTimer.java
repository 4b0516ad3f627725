// Stand-in for com.zxing.InactivityTimer, of the QR-code scanner the app carried under com.zxing
// (missing from the tree): it closes the scanning screen after five minutes without a scan, so
// the camera is not left running.
package com.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		public void run() {
			activity.finish();
		}
	};
	private boolean shutdown;

	/** Starts counting at once. */
	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** Something happened (a scan): the count starts again. */
	public void onActivity() {
		handler.removeCallbacks(finishTask);
		if (!shutdown) {
			handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
		}
	}

	/** Stops counting for good. */
	public void shutdown() {
		shutdown = true;
		handler.removeCallbacks(finishTask);
	}
}
