/*
 * Runnable that logs the activity's buffer percentage and writes it into the cache-percent text,
 * so a value of 42 shows "42%".
 */
package cn.obdelia.activity;

import totem.util.LogUtil;

/**
 * 更新缓冲百分比
 *
 */
class CachePercentTask implements Runnable {
  final VideoViewActivity activity;
  
  CachePercentTask(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    LogUtil.d("cachePercent", activity.bufferPercent + "");
    activity.cachePercent.setText(activity.bufferPercent+"%");
  }
}
