/*
 * Closes the activity's result dialog on click, then resets its result view.
 */
package cn.obdelia.activity;

import android.view.View;

class LotteryResultDialogListener implements android.view.View.OnClickListener {

	final LotteryDialActivity activity;

	LotteryResultDialogListener(LotteryDialActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.resultDialog.dismiss();
		activity.resultView.reset();
	}
}
