/*
 * Click handler for a replay program's reserve button. If the hosting ReplayScheduleActivity
 * reports a login, it reserves this schedule. Otherwise it starts the login flow.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.activity.ReplayScheduleActivity;

class ReplayReserveClickListener implements View.OnClickListener {
    final ReplayScheduleAdapter adapter;
    final long scheduleId;

    ReplayReserveClickListener(ReplayScheduleAdapter adapter, long scheduleId) {
        this.adapter = adapter;
        this.scheduleId = scheduleId;
    }

    @Override
    public void onClick(View arg0) {
        if (((ReplayScheduleActivity) adapter.context).isLoggedIn()) {
            // This must come before reserveSchedule, which copies stbDeviceId into the request.
            adapter.stbDeviceId = adapter.settings.getConnectInfoStbAccount();
            adapter.reserveSchedule(scheduleId, arg0);

        } else {
            ((ReplayScheduleActivity) adapter.context).startLoginWithClass(false, null);
        }
    }
}
