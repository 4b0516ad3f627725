/*
 * Finishes the login activity when a broadcast it is registered for arrives, so another component
 * can close the login screen by sending that broadcast.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginActivityFinishReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginActivityFinishReceiver(final LoginActivity loginActivity) {
	super();
	this.activity = loginActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
	this.activity.finish();
    }
}
