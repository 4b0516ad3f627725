package cn.obdelia.activity;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.util.PlaybackUtil;

/**
 * commons区域时显示重试对话框
 */
class CommonsCheckTask implements Runnable {
  final VideoViewActivity.AuthListener holder;
  
  CommonsCheckTask(VideoViewActivity.AuthListener holder) {
    this.holder = holder;
  }
  
  @Override
  public void run() {
    // The retry dialog shows only for package cn.obdelia in the commons area. The constant-first
    // equals keeps a null area type from throwing.
    if (AppConfig.packageName.equals("cn.obdelia") && "commons".equals(AppPreferences.getInstance(holder.outer).getAreaType())) {
      PlaybackUtil.showRetryDialog(holder.outer);
    }
  }
}
