/*
 * Runnable that hides the control bar, top bar and sound control, then plays the fade-out
 * animation on the two bars only. The sound control is hidden without an animation.
 */
package cn.obdelia.activity;

import android.view.View;

class HideControlsTask implements Runnable {
  final VideoViewActivity activity;
  
  HideControlsTask(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.controlBar.setVisibility(View.INVISIBLE);
    activity.topBar.setVisibility(View.INVISIBLE);
    activity.soundControl.setVisibility(View.INVISIBLE);
    activity.controlBar.startAnimation(activity.fadeOut);
    activity.topBar.startAnimation(activity.fadeOut);          
  }
}
