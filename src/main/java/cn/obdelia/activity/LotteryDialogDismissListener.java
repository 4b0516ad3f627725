/*
 * Dismisses the activity's result dialog on click; unlike LotteryResultDialogListener, it does not
 * reset the result view.
 */
package cn.obdelia.activity;

import android.view.View;

class LotteryDialogDismissListener implements android.view.View.OnClickListener {

	final LotteryDialActivity activity;

	LotteryDialogDismissListener(LotteryDialActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.resultDialog.dismiss();
	}
}
