/*
 * Click listener that dismisses the confirm dialog first and then finishes the verify activity, so
 * the dialog is closed before its activity goes away.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

/**
 * 对话框消失，同时关闭activity
 * 
 */
class FinishDialogClickListener implements View.OnClickListener {
  final VerifyTelActivity activity;
  final ConfirmDialog2 dialog;
  
  FinishDialogClickListener(VerifyTelActivity activity, ConfirmDialog2 dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.finish();
  }
}
