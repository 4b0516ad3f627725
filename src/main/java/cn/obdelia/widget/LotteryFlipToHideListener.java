/*
 * Click listener on the dialog's back text that starts LotteryResultDialog's flip away from the
 * info side.
 */
package cn.obdelia.widget;

import android.view.View;

class LotteryFlipToHideListener implements View.OnClickListener {
    final LotteryResultDialog dialog;

    LotteryFlipToHideListener(LotteryResultDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.flipToHideInfo();
    }
}
