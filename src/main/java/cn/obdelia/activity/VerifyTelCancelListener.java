/*
 * Dialog button handler that dismisses the ConfirmDialog2 and then closes VerifyTelActivity,
 * leaving the verification screen entirely.
 */
package cn.obdelia.activity;

import android.view.View;

class VerifyTelCancelListener implements View.OnClickListener {


	final VerifyTelActivity							activity;

	final cn.obdelia.widget.ConfirmDialog2	dialog;


	VerifyTelCancelListener(VerifyTelActivity activity, cn.obdelia.widget.ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
