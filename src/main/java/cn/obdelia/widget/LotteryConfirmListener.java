/*
 * Default confirm-button listener for LotteryResultDialog; it only dismisses the dialog, until
 * setConfirmButton replaces it.
 */
package cn.obdelia.widget;

import android.view.View;

class LotteryConfirmListener implements View.OnClickListener {
    final LotteryResultDialog dialog;

    LotteryConfirmListener(LotteryResultDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
