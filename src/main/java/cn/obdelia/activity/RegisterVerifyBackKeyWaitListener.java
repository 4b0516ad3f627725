/*
 * Stay choice of the back-key confirm dialog on the verify screen: like
 * RegisterVerifyBackButtonWaitListener, it only dismisses the dialog and keeps the screen open.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterVerifyBackKeyWaitListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final RegisterVerifyActivity activity;
    final ConfirmDialog2 dialog;

    RegisterVerifyBackKeyWaitListener(RegisterVerifyActivity registerVerifyActivity,
            ConfirmDialog2 confirmDialog) {
        activity = registerVerifyActivity;
        dialog = confirmDialog;
    }
}
