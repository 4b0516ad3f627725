/*
 * Click listener that closes the video activity by finishing it, with no confirmation step and no
 * custom transition.
 */
package cn.obdelia.activity;

import android.view.View;

/**
 * 点击后该activity消失
 */
class FinishClickListener implements View.OnClickListener {
  final VideoViewActivity activity;
  
  FinishClickListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
