/*
 * Writes the activity's current bufferPercent into cachePercentText, for example 42 becomes "42%",
 * and logs it. It reads the field when run, so it always shows the latest value.
 */
package cn.obdelia.abjs;

import totem.util.LogUtil;

    class ProgramInfoOldCachePercentRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        ProgramInfoOldCachePercentRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            LogUtil.d("cachePercent", activity.bufferPercent + "");
            activity.cachePercentText.setText(activity.bufferPercent + "%");
        }
    }
