/*
 * Runs after every layout pass of the view tree it is attached to, overwriting the activity's
 * tipCount each time.
 */
package cn.obdelia.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Records the root view height each time the layout changes
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomePageActivity activity;
	
	KeyboardLayoutListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activity.rootLayout.getWindowVisibleDisplayFrame(r);
		// The stored value is the whole root view's height, not the height of the visible frame
		// read just above.
		activity.tipCount = activity.rootLayout.getRootView().getHeight();
	}
}
