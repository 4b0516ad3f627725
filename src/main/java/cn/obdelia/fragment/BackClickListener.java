/*
 * Handles the back button of the bind screen by closing the host activity and replacing the
 * default exit animation with a slide-back-right pair.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;

class BackClickListener implements View.OnClickListener {
	
	final BindScanFragment fragment;

	BackClickListener(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(
				R.anim.back_right_in, R.anim.back_right_out);
	}
}
