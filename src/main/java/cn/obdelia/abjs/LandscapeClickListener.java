/*
 * Click handler that requests sensor-driven landscape, so either landscape direction follows the
 * device's rotation.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;
import android.view.View;

class LandscapeClickListener implements View.OnClickListener {

    LandscapeClickListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
