/*
 * Click listener that dismisses its LotteryResultDialog2; the dialog installs it on its OK
 * control.
 */
package cn.obdelia.widget;

import android.view.View;

class LotteryDismissListener implements View.OnClickListener{

	final LotteryResultDialog2 dialog;
	
	LotteryDismissListener(LotteryResultDialog2 dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
