/*
 * Runnable that hides the cache-percent layout and shows the percent text, the reverse of the
 * layout change ShowControlsTask makes.
 */
package cn.obdelia.activity;

import android.view.View;

class ShowCachePercentTask implements Runnable {
  final VideoViewActivity activity;
  
  ShowCachePercentTask(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.cachePercentLayout.setVisibility(View.INVISIBLE);
    activity.cachePercent.setVisibility(View.VISIBLE);
  }
}
