/*
 * Click listener on the info image that starts LotteryResultDialog's flip to the info side.
 */
package cn.obdelia.widget;

import android.view.View;

class LotteryFlipToInfoListener implements View.OnClickListener {
    final LotteryResultDialog dialog;

    LotteryFlipToInfoListener(LotteryResultDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.flipToInfo();
    }
}
