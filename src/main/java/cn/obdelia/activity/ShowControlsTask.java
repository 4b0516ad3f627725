/*
 * Runnable that makes only the cache-percent layout visible and touches neither the control bars
 * nor the percent text.
 */
package cn.obdelia.activity;

import android.view.View;

/**
 * 显示进度
 */
class ShowControlsTask implements Runnable {
  final VideoViewActivity activity;
  
  ShowControlsTask(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.cachePercentLayout.setVisibility(View.VISIBLE);
  }
}
