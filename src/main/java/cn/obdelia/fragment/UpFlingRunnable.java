/*
 * Stops the direction background's animation and hides it; UpGestureListener posts it when a fling
 * on the up button is reported.
 */
package cn.obdelia.fragment;

import android.view.View;

class UpFlingRunnable implements Runnable {
	final UpGestureListener listener;

	UpFlingRunnable(UpGestureListener listener) {
		this.listener = listener;
	}


	@Override
	public void run() {
		listener.fragment.navigationBackground.clearAnimation();
		listener.fragment.navigationBackground.setVisibility(View.INVISIBLE);
	}

}
