/*
 * Cancel-button handler for the bind-phone prompt: it closes the dialog held in the fragment's
 * menuView, then shows the fragment's reminder.
 */
package cn.obdelia.fragment;

import android.view.View;

class CancelBindClickListener implements View.OnClickListener {

	final LotteryDetailClickListener detailListener;
	
	CancelBindClickListener(LotteryDetailClickListener l) {
		detailListener = l;
	}

	@Override
	public void onClick(View v) {
		detailListener.outer.menuView.dismiss();
		detailListener.outer.showReminder();
	}
	
}
