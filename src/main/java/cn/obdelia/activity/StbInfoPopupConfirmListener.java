/*
 * Closes the popup first, then asks the activity to reload through loadStbStatus, unlike
 * StbInfoPopupDismissListener, which only closes it.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.PopupWindow;

class StbInfoPopupConfirmListener implements View.OnClickListener {
	final STBInfoActivity activity;
	final PopupWindow popupWindow;

	StbInfoPopupConfirmListener(STBInfoActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		popupWindow.dismiss();
		activity.loadStbStatus();
	}
}
