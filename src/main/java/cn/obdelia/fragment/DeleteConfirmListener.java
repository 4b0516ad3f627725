/*
 * Confirm action of the delete dialog: it asks the fragment to delete the entry at the adapter's
 * selected position, then closes the dialog.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DeleteConfirmListener implements View.OnClickListener {
	
	final LotteryFragment fragment;
	final ConfirmDialog2 dialog;
	
	DeleteConfirmListener(LotteryFragment fragment, ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This only sends the request; LotteryDeleteHandler deals with the server's answer.
		fragment.deleteLottery(fragment.adapter.getSelectedPosition());
		dialog.dismiss();
	}

}
