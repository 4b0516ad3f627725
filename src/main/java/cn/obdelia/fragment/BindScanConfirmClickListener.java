/*
 * Click handler that takes the fragment's code field, strips its spaces and hands the result to
 * the fragment's binding step.
 */
package cn.obdelia.fragment;

import android.view.View;

class BindScanConfirmClickListener implements View.OnClickListener {
	
	final BindScanFragment fragment;

	BindScanConfirmClickListener(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void onClick(View v) {
		// Only plain spaces are removed, so "12 34" becomes "1234", while tabs or newlines stay.
		String code = fragment.codeInput.getText().toString().replace(" ", "");
		fragment.bindCode(code);
	}
}
