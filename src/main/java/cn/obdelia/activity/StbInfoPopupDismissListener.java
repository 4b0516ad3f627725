/*
 * Closes the popup and does nothing else; unlike the confirm listener, no reload follows and the
 * activity's state is left as it was.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.PopupWindow;

class StbInfoPopupDismissListener implements View.OnClickListener {
	final STBInfoActivity activity;
	final PopupWindow popupWindow;

	StbInfoPopupDismissListener(STBInfoActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
