/*
 * Stops the direction background's animation and hides it; DownGestureListener posts it when a
 * single tap on the down button ends.
 */
package cn.obdelia.fragment;

import android.view.View;

class DownTapRunnable implements Runnable {
	final DownGestureListener listener;

	DownTapRunnable(DownGestureListener listener) {
		this.listener = listener;
	}


	@Override
	public void run() {
		listener.fragment.navigationBackground.clearAnimation();
		listener.fragment.navigationBackground.setVisibility(View.INVISIBLE);

	}

}
