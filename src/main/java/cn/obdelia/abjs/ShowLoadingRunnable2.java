package cn.obdelia.abjs;

import android.view.View;

    class ShowLoadingRunnable2 implements Runnable {
        final ProgramInfoOldActivity activity;

        ShowLoadingRunnable2(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Shows the buffering layout. ShowCacheTextRunnable or CacheErrorRunnable hides it
            // again.
            activity.cachePercentLayout.setVisibility(View.VISIBLE);
        }
    }
