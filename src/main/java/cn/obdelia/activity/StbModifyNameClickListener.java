/*
 * Opens the rename screen for the current box, passing its user id, area id and current name as
 * extras; it starts for result with request code 0, so the outcome comes back to STBInfoActivity.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;

class StbModifyNameClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, STBModifyNameActivity.class);
        intent.putExtra("stbUserId", activity.stbUserId);
        intent.putExtra("stbAreaId", activity.stbAreaId);
        intent.putExtra("stbName", activity.stbName);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    final STBInfoActivity activity;

    StbModifyNameClickListener(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
