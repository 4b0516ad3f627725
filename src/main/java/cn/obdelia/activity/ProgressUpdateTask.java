/*
 * Runnable that refreshes the time labels and the seek bar from the video view, then reposts
 * itself every 500 ms on the activity handler.
 */
package cn.obdelia.activity;

/**
 * 更新播放进度
 * 
 */
class ProgressUpdateTask implements Runnable {
  final VideoViewActivity activity;
  
  ProgressUpdateTask(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    int currentPosition = activity.videoView.getCurrentPosition();
    int duration = activity.videoView.getDuration();

    // A duration of 0 or less skips the update, which also avoids dividing by zero.
    if (duration > 0) {
      activity.currentTime.setText(activity.formatTime(currentPosition));
      activity.totalTime.setText("/" + activity.formatTime(duration));

      // The long arithmetic keeps 1000 × position from overflowing an int. For example, 30000 of
      // 120000 ms gives a progress of 250.
      long pos = 1000L * currentPosition / duration;
      activity.seekBar.setProgress((int) pos);
    }

    activity.handler.postDelayed(this, 500);
  }
}
