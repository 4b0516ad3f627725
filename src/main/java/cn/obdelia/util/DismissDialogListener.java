/*
 * Click handler that dismisses its BindDialog; PlaybackUtil.checkBindOrRedirect wires it to the
 * bind dialog's cancel button.
 */
package cn.obdelia.util;

import android.view.View;

import cn.obdelia.widget.BindDialog;

final class DismissDialogListener implements View.OnClickListener{

	private final BindDialog dialog;
	
	DismissDialogListener(BindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
