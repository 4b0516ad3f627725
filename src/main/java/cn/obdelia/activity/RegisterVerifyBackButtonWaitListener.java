/*
 * Stay choice of the back-button confirm dialog on the verify screen: it only dismisses the
 * dialog, whereas RegisterVerifyBackClickListener also finishes the screen.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterVerifyBackButtonWaitListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final RegisterVerifyActivity activity;
    final ConfirmDialog2 dialog;

    RegisterVerifyBackButtonWaitListener(RegisterVerifyActivity registerVerifyActivity,
            ConfirmDialog2 confirmDialog) {
        activity = registerVerifyActivity;
        dialog = confirmDialog;
    }
}
