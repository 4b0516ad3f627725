/*
 * Touch listener that hides the owning screen's soft keyboard, then returns false so the view
 * still handles the touch.
 */
package cn.obdelia.base;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	
	final BaseActivity activity;
	
	HideKeyboardTouchListener(BaseActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		activity.hideKeyboard();
		return false;
	}

}
