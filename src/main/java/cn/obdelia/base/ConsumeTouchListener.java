/*
 * Touch listener that claims every touch, stopping taps from passing through the loading overlay.
 */
package cn.obdelia.base;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

	final BaseActivity activity;
	
	ConsumeTouchListener(BaseActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		return true;
	}
}
