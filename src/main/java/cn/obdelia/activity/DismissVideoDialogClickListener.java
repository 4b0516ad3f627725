/*
 * Click listener that only dismisses its confirm dialog and leaves the video activity running,
 * while the finish listeners close the activity instead.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

/**
 * 对话框消失
 *
 */
class DismissVideoDialogClickListener implements View.OnClickListener {
  final VideoViewActivity activity;
  final ConfirmDialog2 dialog;
  
  DismissVideoDialogClickListener(VideoViewActivity activity, ConfirmDialog2 dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
