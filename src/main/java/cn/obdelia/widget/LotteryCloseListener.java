/*
 * Attached to LotteryResultDialog's root layout, so a click that reaches that layout dismisses the
 * dialog.
 */
package cn.obdelia.widget;

import android.view.View;

class LotteryCloseListener implements View.OnClickListener {
    final LotteryResultDialog dialog;

    LotteryCloseListener(LotteryResultDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
