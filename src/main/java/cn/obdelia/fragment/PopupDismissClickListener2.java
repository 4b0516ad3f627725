package cn.obdelia.fragment;

import android.view.View;

class PopupDismissClickListener2 implements View.OnClickListener {

	final SwitchChannelFragment	fragment;

	PopupDismissClickListener2(SwitchChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The guard makes clicks do nothing when no popup is shown.
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
	}

}
