/*
 * Reloads the home page avatar whenever a broadcast it is registered for arrives. An exception
 * from loadAvatar is printed and dropped, so it does not escape onReceive.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	ReloadReceiver(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
	    try {
		this.activity.loadAvatar();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }
