/*
 * Click listener that forces landscape while still letting the sensor choose between normal and
 * reversed landscape, as SCREEN_ORIENTATION_SENSOR_LANDSCAPE allows.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;
import android.view.View;

    class ProgramInfoOldLandscapeClickListener implements View.OnClickListener {
        final ProgramInfoOldActivity activity;

        ProgramInfoOldLandscapeClickListener(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
