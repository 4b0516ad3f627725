/*
 * Default cancel-button listener for LotteryResultDialog; it only dismisses the dialog, until
 * setCancelButton replaces it.
 */
package cn.obdelia.widget;

import android.view.View;

class LotteryCancelListener implements View.OnClickListener {
    final LotteryResultDialog dialog;

    LotteryCancelListener(LotteryResultDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
