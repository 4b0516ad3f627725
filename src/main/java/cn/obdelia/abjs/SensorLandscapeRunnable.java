/*
 * Hands screen orientation back to the sensor, undoing a portrait or landscape lock set by the
 * orientation click listeners.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;

    /**
     * 恢复传感器控制屏幕方向
     */
    class SensorLandscapeRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        SensorLandscapeRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
