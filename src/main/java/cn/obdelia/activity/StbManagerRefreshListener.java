/*
 * Refresh button: shows loading, then requests the bound STB list when online, or switches to the
 * no-connection state.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.Device;

class StbManagerRefreshListener implements View.OnClickListener {
	final STBManagerActivity activity;

	StbManagerRefreshListener(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showLoading();
		if (Device.hasInternet(activity)) {
			activity.stbService.requestBindedStb();
			// Shown only on the online path; StbManagerRefreshDone hides it.
			activity.loadingView4.setVisibility(View.VISIBLE);
		} else {
			activity.showNoConnectState();
		}
	}
}
