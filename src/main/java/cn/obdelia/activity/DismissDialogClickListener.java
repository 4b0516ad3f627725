/*
 * Click listener that only dismisses its confirm dialog and leaves the verify activity open,
 * unlike the listener that also finishes the activity.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

/**
 * 取消对话框
 */
class DismissDialogClickListener implements View.OnClickListener {
  final VerifyTelActivity activity;
  final ConfirmDialog2 dialog;

  DismissDialogClickListener(VerifyTelActivity activity, ConfirmDialog2 dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
