/*
 * Ends a refresh on the UI thread: hides loadingView4, which StbManagerRefreshListener shows, and
 * redraws the list from the adapter.
 */
package cn.obdelia.activity;

import android.view.View;

class StbManagerRefreshDone implements Runnable {
	final STBManagerActivity activity;

	StbManagerRefreshDone(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadingView4.setVisibility(View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
