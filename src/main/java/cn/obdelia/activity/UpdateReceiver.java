/*
 * Shows the home page remote control button whenever a broadcast it is registered for arrives. The
 * intent's contents are not read.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	UpdateReceiver(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
	    this.activity.showRemoteButton();
	}
    }
