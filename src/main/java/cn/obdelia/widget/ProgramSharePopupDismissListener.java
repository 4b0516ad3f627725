/*
 * Runs whenever the program share window is dismissed, by any path, and hides the anchor and
 * replays the zoom-in animation on the fallback view; a null view is skipped.
 */
package cn.obdelia.widget;

import android.view.View;
import android.widget.PopupWindow;

class ProgramSharePopupDismissListener implements PopupWindow.OnDismissListener{
	final ProgramSharePopup sharePopup;
	
	ProgramSharePopupDismissListener(ProgramSharePopup owner){
		sharePopup = owner;
	}

	@Override
	public void onDismiss() {
		if(sharePopup.anchorView != null) sharePopup.anchorView.setVisibility(View.GONE);
		if(sharePopup.fallbackView != null) sharePopup.fallbackView.startAnimation(sharePopup.showAnimation);
	}
}
