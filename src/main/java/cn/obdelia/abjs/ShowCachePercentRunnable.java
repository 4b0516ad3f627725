/*
 * Swaps the caching layout for the percentage label that CachePercentRunnable fills in.
 */
package cn.obdelia.abjs;

import android.view.View;

class ShowCachePercentRunnable implements Runnable {

    ShowCachePercentRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        activity.cacheProgressLayout.setVisibility(View.INVISIBLE);
        activity.cachePercentText.setVisibility(View.VISIBLE);
    }
}
