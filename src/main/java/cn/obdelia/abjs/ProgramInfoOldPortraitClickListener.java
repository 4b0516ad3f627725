/*
 * Click listener that locks the screen to portrait. The lock holds until something calls
 * setRequestedOrientation again, such as the sensor-restoring runnables.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;
import android.view.View;

    class ProgramInfoOldPortraitClickListener implements View.OnClickListener {
        final ProgramInfoOldActivity activity;

        ProgramInfoOldPortraitClickListener(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
