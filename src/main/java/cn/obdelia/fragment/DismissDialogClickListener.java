/*
 * The cancel action of the over-bound dialog closes it and resumes camera decoding so the user can
 * scan again.
 */
package cn.obdelia.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final BindScanFragment fragment;

	DismissDialogClickListener(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.bindDialog.dismiss();
		fragment.restartPreview();
	}
}
