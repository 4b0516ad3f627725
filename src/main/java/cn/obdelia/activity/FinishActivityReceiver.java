/*
 * Broadcast receiver that finishes the home activity on every intent it receives, ignoring the
 * intent's contents.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	FinishActivityReceiver(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
