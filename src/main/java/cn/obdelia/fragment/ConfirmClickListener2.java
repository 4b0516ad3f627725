package cn.obdelia.fragment;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
	
	final BindScanFragment fragment;

	ConfirmClickListener2(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void onClick(View v) {
		String code = fragment.codeInput.getText().toString().replace(" ", "");
		fragment.bindCode(code);
	}
}
