/*
 * Confirm button of the bind-box dialog: it closes the dialog and ends registration with
 * finishRegister(true), whereas SelectCityClickListener passes false.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.GoToBindStbDialog;

class ConfirmClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finishRegister(true);
    }

    final RegisterThirdUserInfoActivity activity;
    final GoToBindStbDialog dialog;

    ConfirmClickListener(RegisterThirdUserInfoActivity registerThirdUserInfoActivity,
            GoToBindStbDialog goToBindStbDialog) {
        activity = registerThirdUserInfoActivity;
        dialog = goToBindStbDialog;
    }
}
