package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.widget.ConfirmDialog2;

class ExitClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The keyboard is hidden before finish. The transition must follow finish so that it applies
        // to the closing screen.
        activity.hideKeyboard();
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    final RegisterVerifyActivity activity;
    final ConfirmDialog2 dialog;

    ExitClickListener(RegisterVerifyActivity registerVerifyActivity, ConfirmDialog2 confirmDialog) {
        activity = registerVerifyActivity;
        dialog = confirmDialog;
    }
}
