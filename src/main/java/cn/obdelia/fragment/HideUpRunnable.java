/*
 * Stops the direction background's animation and hides it; RemoteControlFragment.onTouch posts it
 * when the up button is released.
 */
package cn.obdelia.fragment;

import android.view.View;

class HideUpRunnable implements Runnable {
	final RemoteControlFragment fragment;

	HideUpRunnable(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		fragment.navigationBackground.clearAnimation();
		fragment.navigationBackground.setVisibility(View.INVISIBLE);

	}

}
