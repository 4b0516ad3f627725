/*
 * Seek listener for the vertical seek bar whose start and stop callbacks are both empty, so
 * seeking triggers no action here.
 */
package cn.obdelia.activity;

import cn.obdelia.widget.VerticalSeekBarEx;

/**
 * 进度条空监听。
 */
class VideoSeekBarListener implements VerticalSeekBarEx.SeekListener {
  final VideoViewActivity activity;

  VideoSeekBarListener(VideoViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSeekStart(VerticalSeekBarEx seekBar) {
  }

  @Override
  public void onSeekStop(VerticalSeekBarEx seekBar) {
  }
}
