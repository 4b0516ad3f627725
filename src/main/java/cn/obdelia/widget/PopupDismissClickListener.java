/*
 * Handles the close button of a ProgramSharePopup: it dismisses the window, drops the inflated
 * view, hides the anchor if present and replays the zoom-in animation on the fallback view if
 * present.
 */
package cn.obdelia.widget;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener{
	final ProgramSharePopup sharePopup;
	
	PopupDismissClickListener(ProgramSharePopup owner){
		sharePopup = owner;
	}

	@Override
	public void onClick(View v) {
		sharePopup.popupWindow.setFocusable(false);
		// dismiss() also runs ProgramSharePopupDismissListener, which repeats the two view steps below.
		sharePopup.popupWindow.dismiss();
		// Cleared so that the next show() inflates a fresh view.
		sharePopup.popupView = null;
		
		if(sharePopup.anchorView != null) sharePopup.anchorView.setVisibility(View.GONE);
		if(sharePopup.fallbackView != null) sharePopup.fallbackView.startAnimation(sharePopup.showAnimation);
	}
}
