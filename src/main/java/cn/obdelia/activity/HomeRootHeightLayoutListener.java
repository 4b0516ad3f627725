/*
 * On each global layout pass, reads the root view's current height and stores it in the activity's
 * density field, so that field follows the window height as layouts change.
 */
package cn.obdelia.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class HomeRootHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomePageActivity activity;

	HomeRootHeightLayoutListener(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onGlobalLayout() {
	    Rect visibleFrame = new Rect();

	    this.activity.rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
	    int screenHeight = this.activity.rootLayout.getRootView().getHeight();
	    this.activity.density = screenHeight;
	}
    }
