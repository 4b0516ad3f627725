/*
 * Hides the owning screen's loading overlay and skips the step when the overlay was never created.
 */
package cn.obdelia.base;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final BaseActivity activity;
	HideLoadingRunnable(BaseActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
