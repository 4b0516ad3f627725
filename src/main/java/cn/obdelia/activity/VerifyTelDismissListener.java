/*
 * Dialog button handler that only dismisses the ConfirmDialog2 and keeps VerifyTelActivity open,
 * unlike VerifyTelCancelListener, which also finishes it.
 */
package cn.obdelia.activity;

import android.view.View;

class VerifyTelDismissListener implements View.OnClickListener {
	final VerifyTelActivity							activity;

	final cn.obdelia.widget.ConfirmDialog2	dialog;



	VerifyTelDismissListener(VerifyTelActivity activity, cn.obdelia.widget.ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
