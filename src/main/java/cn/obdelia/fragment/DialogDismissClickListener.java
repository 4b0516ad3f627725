/*
 * Click handler that only dismisses the ConfirmDialog2 it was built with.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DialogDismissClickListener implements View.OnClickListener {

	final SwitchChannelFragment	fragment;
	/**
	 * The dialog this listener closes, set once at construction.
	 */
	final ConfirmDialog2		dialog;

	DialogDismissClickListener(SwitchChannelFragment fragment,
			ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
