/*
 * Dialog click listener whose onClick does nothing with either the dialog or the index of the
 * pressed button.
 */
package cn.obdelia.activity;

import android.content.DialogInterface;

class VideoViewNoopDialogClickListener implements DialogInterface.OnClickListener {
  final VideoViewActivity activity;
  
  VideoViewNoopDialogClickListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
