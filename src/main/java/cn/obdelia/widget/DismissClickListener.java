package cn.obdelia.widget;

import android.view.View;

/**
 * Close-button handler. dismiss() also triggers SharePopupDismissListener, which hides the anchor and
 * starts the animation again.
 */
class DismissClickListener implements View.OnClickListener {
	final SharePopup share;

	DismissClickListener(SharePopup share) {
		this.share = share;
	}

	public void onClick(View v) {

		share.popupWindow.setFocusable(false);
		share.popupWindow.dismiss();
		share.popupView = null;
		if (share.anchorView != null) {
			share.anchorView.setVisibility(View.GONE);
		}
		if(share.animatedView!=null){
		    share.animatedView.startAnimation(share.animation);
		}

	}

}
