/*
 * Stops the direction background's animation and hides it; RemoteControlFragment.onTouch posts it
 * when the right button is released.
 */
package cn.obdelia.fragment;

import android.view.View;

class HideRightRunnable implements Runnable{
	final RemoteControlFragment fragment;

	HideRightRunnable(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.navigationBackground.clearAnimation();
		fragment.navigationBackground.setVisibility(View.INVISIBLE);

	}

}
