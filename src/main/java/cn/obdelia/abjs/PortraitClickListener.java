/*
 * Click handler that locks the activity to portrait, undoing the sensor landscape set by
 * LandscapeClickListener.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;
import android.view.View;

class PortraitClickListener implements View.OnClickListener {

    PortraitClickListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
