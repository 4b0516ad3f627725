/*
 * Same action as SensorLandscapeRunnable: when run, it lets the device sensor choose the screen
 * orientation again, in any of its four directions.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;

    class SensorLandscapeRunnableAlt implements Runnable {
        final ProgramInfoOldActivity activity;

        SensorLandscapeRunnableAlt(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
