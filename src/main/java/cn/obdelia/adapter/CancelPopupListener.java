/*
 * Closes the adapter's shared popup window on tap, and does nothing when no popup exists or it is
 * hidden.
 */
package cn.obdelia.adapter;

import android.view.View;

class CancelPopupListener implements View.OnClickListener {

	final FriendsAdapter adapter;

	CancelPopupListener(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.popupWindow.dismiss();
		}
	}

}
