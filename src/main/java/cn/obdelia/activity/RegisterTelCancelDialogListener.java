/*
 * Cancel button of the phone-already-used dialog raised by RegisterTelSendVerifyHandler; it only
 * dismisses the dialog, so the user stays on the phone screen.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterTelCancelDialogListener implements View.OnClickListener {

    final RegisterTelSendVerifyHandler owner;
    final ConfirmDialog2 dialog;
    RegisterTelCancelDialogListener(RegisterTelSendVerifyHandler owner , ConfirmDialog2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
