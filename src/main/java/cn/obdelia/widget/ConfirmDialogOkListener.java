/*
 * Click listener that dismisses its ConfirmDialog2; the dialog installs it as the confirm button's
 * default action.
 */
package cn.obdelia.widget;

import android.view.View;

class ConfirmDialogOkListener implements View.OnClickListener {

	final ConfirmDialog2 dialog;

	ConfirmDialogOkListener(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
