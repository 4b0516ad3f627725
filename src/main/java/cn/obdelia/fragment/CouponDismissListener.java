/*
 * Cancel action of the hotline dialog: dismisses the DialPromptDialog, which stays cached on the
 * fragment and is reused on the next tap.
 */
package cn.obdelia.fragment;

import android.view.View;

class CouponDismissListener implements View.OnClickListener {
	final ProgramInfoActionHandler handler;

	CouponDismissListener(ProgramInfoActionHandler programInfoActionHandler) {
		handler = programInfoActionHandler;
	}

	@Override
	public void onClick(View v) {
		handler.fragment.overlayView.dismiss();
	}
}
