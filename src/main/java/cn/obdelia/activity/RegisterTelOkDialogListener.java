/*
 * Confirm button of the not-registered notice shown when starterId is 1; it only closes the dialog
 * and keeps the phone screen open.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterTelOkDialogListener implements View.OnClickListener {

    final RegisterTelSendVerifyHandler owner;
    final ConfirmDialog2 dialog;
    RegisterTelOkDialogListener(RegisterTelSendVerifyHandler owner , ConfirmDialog2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
