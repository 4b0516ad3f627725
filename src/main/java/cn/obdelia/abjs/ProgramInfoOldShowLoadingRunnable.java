/*
 * Makes the buffering layout visible when run. Posting it to a main-thread handler lets code on
 * other threads trigger the change.
 */
package cn.obdelia.abjs;

import android.view.View;

    class ProgramInfoOldShowLoadingRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        ProgramInfoOldShowLoadingRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.cachePercentLayout.setVisibility(View.VISIBLE);
        }
    }
