/*
 * Closes the delete popup without deleting. It drops focus, dismisses the window and clears the
 * popup view, then hides the anchor and starts its fade-out.
 */
package cn.obdelia.widget;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {

	final ReserveDeletePopup owner;

	DeleteCancelListener(ReserveDeletePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.setFocusable(false);
		owner.popupWindow.dismiss();
		owner.popupView = null;
		owner.anchor.setVisibility(View.GONE);
		owner.anchor.startAnimation(owner.fadeOut);
	}
}
