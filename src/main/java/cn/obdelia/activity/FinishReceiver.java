/*
 * Closes the verify screen whenever any intent arrives; it does not check the action or extras, so
 * the registration filter decides which broadcasts reach it.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

    final RegisterVerifyActivity activity;

    FinishReceiver(RegisterVerifyActivity registerVerifyActivity) {
        activity = registerVerifyActivity;
    }
}
