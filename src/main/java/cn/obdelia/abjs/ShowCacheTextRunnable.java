package cn.obdelia.abjs;

import android.view.View;

    class ShowCacheTextRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        ShowCacheTextRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Swaps the buffering layout for the percentage text that
            // ProgramInfoOldCachePercentRunnable keeps updating.
            activity.cachePercentLayout.setVisibility(View.INVISIBLE);
            activity.cachePercentText.setVisibility(View.VISIBLE);
        }
    }
