/*
 * Click handler that closes the fragment's popup when it exists and is showing.
 */
package cn.obdelia.fragment;

import android.view.View;

class SwitchChannelPopupDismissListener implements View.OnClickListener {

	final SwitchChannelFragment	fragment;

	SwitchChannelPopupDismissListener(SwitchChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
	}

}
