/*
 * Runnable that puts the player UI in its stopped state: it hides the seek bar, time labels and
 * both bars and shows the play icon.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

/**
 * 停止播放
 *
 */
class ResetPlayerTask implements Runnable {
  final VideoViewActivity activity;
  
  ResetPlayerTask(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.seekBar.setVisibility(View.INVISIBLE);
    activity.currentTime.setVisibility(View.INVISIBLE);
    activity.totalTime.setVisibility(View.INVISIBLE);
    activity.startButton.setImageResource(R.drawable.icon_videoview_player_play);
    // Removing the pending hide task stops it from running later and animating bars that this task
    // has already hidden.
    activity.handler.removeCallbacks(activity.hideControlsTask);
    activity.controlBar.setVisibility(View.INVISIBLE);
    activity.topBar.setVisibility(View.INVISIBLE);        
  }
}
