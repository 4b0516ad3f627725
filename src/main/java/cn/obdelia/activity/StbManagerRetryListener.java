package cn.obdelia.activity;

import android.view.View;

/**
 * Retry button: re-runs openSelectCity on the STB manager screen.
 */
class StbManagerRetryListener implements View.OnClickListener {
	final STBManagerActivity activity;

	StbManagerRetryListener(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openSelectCity();
	}
}
