/*
 * Stops the direction background's animation and hides it; UpGestureListener posts it when a tap
 * on the up button ends.
 */
package cn.obdelia.fragment;

import android.view.View;

class UpTapRunnable implements Runnable {
	final UpGestureListener listener;

	UpTapRunnable(UpGestureListener listener) {
		this.listener = listener;
	}


	@Override
	public void run() {
		listener.fragment.navigationBackground.clearAnimation();
		listener.fragment.navigationBackground.setVisibility(View.INVISIBLE);

	}

}
