package cn.obdelia.activity;

import android.content.DialogInterface;

class NoopDialogClickListener2 implements DialogInterface.OnClickListener {
  final VideoViewActivity activity;
  
  NoopDialogClickListener2(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Takes no action for any button index.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
