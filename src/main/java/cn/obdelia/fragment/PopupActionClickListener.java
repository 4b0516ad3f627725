/*
 * Closes the fragment's popup if it is showing, then calls openEpgForChannel with the category and
 * position fixed at construction.
 */
package cn.obdelia.fragment;

import android.view.View;

class PopupActionClickListener implements View.OnClickListener {
	final SwitchChannelFragment	fragment;
	final int					category;
	final int					position;

	PopupActionClickListener(SwitchChannelFragment fragment, int category,
			int position) {
		this.fragment = fragment;
		this.category = category;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The null and isShowing checks let the click work even if the popup was never created or
		// is already closed.
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
		fragment.openEpgForChannel(category, position);
	}

}
