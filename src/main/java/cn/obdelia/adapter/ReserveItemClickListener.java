/*
 * Opens the program detail screen when a reserve row is tapped. The intent carries the program id,
 * the schedule id, the channel id and "reserve" under the key "from".
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.AppConfig;
import cn.obdelia.activity.ProgramInfoOldActivity;
import cn.obdelia.common.net.ReserveListResponse.Reserve;

class ReserveItemClickListener implements View.OnClickListener {
    final ReserveListAdapter adapter;
    final long programId;
    final long scheduleId;
    final Reserve reserve;

    ReserveItemClickListener(ReserveListAdapter adapter, long programId, long scheduleId,
                             Reserve reserve) {
        this.adapter = adapter;
        this.programId = programId;
        this.scheduleId = scheduleId;
        this.reserve = reserve;
    }

    @Override
    public void onClick(View arg0) {

        Intent intent = new Intent();

        // The target activity depends on the package name. Any package other than "cn.obdelia" uses
        // the class in cn.obdelia.abjs.
        if (AppConfig.packageName.equals("cn.obdelia")) {
            intent.setClass(adapter.context, ProgramInfoOldActivity.class);
        } else {
            intent.setClass(adapter.context, cn.obdelia.abjs.ProgramInfoOldActivity.class);
        }
        // The receiving activity must read these exact key names.
        intent.putExtra("programdId", programId);
        intent.putExtra("from", "reserve");
        intent.putExtra("scheduleId", scheduleId);
        // Concatenation sends channelId as a String, so channel 12 arrives as "12", while the two
        // ids go as longs.
        intent.putExtra("channelId", "" + reserve.getChannelId());
        adapter.context.startActivity(intent);
    }
}
