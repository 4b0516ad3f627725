/*
 * Confirms the deletion: dismisses the popup, clears its view and calls the owner's onDelete
 * listener. It then hides the anchor and starts its fade-out.
 */
package cn.obdelia.widget;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

	final ReserveDeletePopup owner;

	DeleteConfirmListener(ReserveDeletePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		owner.popupView = null;
		// The listener is used without a null check, so setOnDeleteListener must have been called
		// before this button can be tapped.
		owner.listener.onDelete();
		owner.anchor.setVisibility(View.GONE);
		owner.anchor.startAnimation(owner.fadeOut);
	}
}
