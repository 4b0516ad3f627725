/*
 * Dismisses the fragment's popup window on click, and does nothing when it is null or already
 * hidden.
 */
package cn.obdelia.fragment;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	final SwitchChannelFragment	fragment;

	PopupCloseClickListener(SwitchChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
	}
}
