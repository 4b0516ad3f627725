package cn.obdelia.activity;

import android.view.View;

/**
 * Add button: runs openSelectCity on the STB manager screen.
 */
class StbManagerAddClickListener implements View.OnClickListener {
	final STBManagerActivity activity;

	StbManagerAddClickListener(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openSelectCity();
	}
}
