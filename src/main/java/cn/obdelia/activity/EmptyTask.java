/*
 * Runnable whose run method does nothing and holds only its auth listener reference.
 */
package cn.obdelia.activity;

/**
 * 空任务。
 */
class EmptyTask implements Runnable {
  final VideoViewActivity.AuthListener holder;

  EmptyTask(VideoViewActivity.AuthListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
  }
}
