/*
 * Touch listener that never consumes events: it returns false, so the view handles every touch as
 * if no listener were set.
 */
package cn.obdelia.activity;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
	final HomePageActivity activity;
	
	NoopTouchListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
