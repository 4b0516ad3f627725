/*
 * Hides the progress-time row and shows the cache progress layout, which ShowCachePercentRunnable
 * and ShowErrorRunnable later hide.
 */
package cn.obdelia.abjs;

import android.view.View;

class ShowLoadingRunnable implements Runnable {

    ShowLoadingRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        activity.progressTimeLayout.setVisibility(View.INVISIBLE);
        activity.cacheProgressLayout.setVisibility(View.VISIBLE);
    }
}
