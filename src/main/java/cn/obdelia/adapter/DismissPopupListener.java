/*
 * Hides the adapter's shared popup on tap when it exists and is showing; it is bound as the friend
 * popup's cancel action.
 */
package cn.obdelia.adapter;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {

	final FriendsAdapter adapter;

	DismissPopupListener(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.popupWindow.dismiss();
		}
	}
}
