package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.widget.ConfirmDialog2;

/**
 * Back action that closes the dialog and the verify screen with the reverse slide. Unlike
 * ExitClickListener, it does not call hideKeyboard.
 */
class RegisterVerifyBackClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    final RegisterVerifyActivity activity;
    final ConfirmDialog2 dialog;

    RegisterVerifyBackClickListener(RegisterVerifyActivity registerVerifyActivity, ConfirmDialog2 confirmDialog) {
        activity = registerVerifyActivity;
        dialog = confirmDialog;
    }
}
