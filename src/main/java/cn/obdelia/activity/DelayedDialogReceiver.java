/*
 * Whenever a broadcast it is registered for arrives, this receiver posts a DelayedDialogTask to
 * the activity's uiHandler, so the bind-success dialog appears 300 ms later.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DelayedDialogReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	DelayedDialogReceiver(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
	    this.activity.uiHandler.postDelayed(new DelayedDialogTask(this), 300);
	}
    }
