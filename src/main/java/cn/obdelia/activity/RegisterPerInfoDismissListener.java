/*
 * Click handler for a ConfirmDialog2 button that only dismisses the dialog, leaving the
 * personal-info screen as it is.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterPerInfoDismissListener implements View.OnClickListener {

    final RegisterPerInfoActivity activity;
    final ConfirmDialog2 dialog;

    RegisterPerInfoDismissListener(RegisterPerInfoActivity activity , ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
