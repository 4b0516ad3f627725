/*
 * Deferred jump for SimilarBuyToTaobaoActivity that starts the stored intent and closes the
 * screen. It only acts if autoJump is still set when it runs; a launch failure is printed and the
 * screen stays open.
 */
package cn.obdelia.activity;

import android.content.Intent;

class SimilarBuyToTaobaoRunnable implements Runnable {
	final SimilarBuyToTaobaoActivity	activity;
	final Intent intent;


	SimilarBuyToTaobaoRunnable(SimilarBuyToTaobaoActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (activity.autoJump) {
			try {
				activity.startActivity(intent);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
