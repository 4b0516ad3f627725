/*
 * Confirm button of the phone-already-used dialog. It opens LoginActivity with CLEAR_TOP,
 * dismisses the dialog and finishes the phone screen, so that screen is gone from the back stack.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterTelLoginDialogListener implements View.OnClickListener {

    final RegisterTelSendVerifyHandler owner;
    final ConfirmDialog2 dialog;
    RegisterTelLoginDialogListener(RegisterTelSendVerifyHandler owner , ConfirmDialog2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
        dialog.dismiss();
        owner.activity.finish();
    }

}
