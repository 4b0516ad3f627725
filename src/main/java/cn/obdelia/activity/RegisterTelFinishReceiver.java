/*
 * Broadcast receiver that finishes the phone registration screen whenever any intent it is
 * registered for arrives.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegisterTelFinishReceiver extends BroadcastReceiver {

    final RegisterTelActivity activity;
    RegisterTelFinishReceiver(RegisterTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

}
