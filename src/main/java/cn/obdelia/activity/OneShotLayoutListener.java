package cn.obdelia.activity;

import android.view.ViewTreeObserver;

/**
 * Load avatar when layout completes.
 * 
 * This listener will remove itself after first invocation.
 */
class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomePageActivity activity;

	OneShotLayoutListener(HomePageActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		activity.avatarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		try {
			activity.loadAvatar();
		}
		catch(Exception e) {
		}
	}
}
