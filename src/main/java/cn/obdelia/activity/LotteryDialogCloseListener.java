/*
 * Click listener that dismisses the ConfirmDialog2 it was built with; the LotteryActivity it
 * stores is not used on click.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class LotteryDialogCloseListener implements
		android.view.View.OnClickListener {

	final LotteryActivity activity;
	final ConfirmDialog2 dialog;

	LotteryDialogCloseListener(LotteryActivity lotteryActivity, ConfirmDialog2 cd) {
		super();
		this.activity = lotteryActivity;
		this.dialog = cd;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
