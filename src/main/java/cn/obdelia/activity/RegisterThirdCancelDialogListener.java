/*
 * Cancel choice of a confirm dialog on the third-party registration screen: it only dismisses the
 * dialog and leaves the screen as it is, unlike ShareAccountUnbindClickListener, which also
 * finishes it.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterThirdCancelDialogListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final RegisterThirdUserInfoActivity activity;
    final ConfirmDialog2 dialog;

    RegisterThirdCancelDialogListener(RegisterThirdUserInfoActivity registerThirdUserInfoActivity,
            ConfirmDialog2 confirmDialog) {
        activity = registerThirdUserInfoActivity;
        dialog = confirmDialog;
    }
}
