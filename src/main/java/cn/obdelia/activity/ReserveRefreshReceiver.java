package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReserveRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after the activity is destroyed are ignored, so the list is not
        // requested again.
        if (!activity.destroyed)
            activity.requestReserves();
    }

    final ReserveListActivity activity;

    ReserveRefreshReceiver(ReserveListActivity reserveListActivity) {
        activity = reserveListActivity;
    }
}
