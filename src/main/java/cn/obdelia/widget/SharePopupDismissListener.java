/*
 * Runs whenever the share popup closes. It hides the anchor view and, if an animated view is set,
 * restarts share.animation on it.
 */
package cn.obdelia.widget;

import android.view.View;
import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
	
	final SharePopup share;
	SharePopupDismissListener(SharePopup share){
		this.share=share;
	}

	public void onDismiss() {
		if (share.anchorView != null) {
			share.anchorView.setVisibility(View.GONE);
			
		}
		if(share.animatedView!=null){
		    share.animatedView.startAnimation(share.animation);
		}
	}

}
