/*
 * Stops the direction background's animation and hides it; RemoteControlFragment.onTouch posts it
 * when the left button is released.
 */
package cn.obdelia.fragment;

import android.view.View;

class HideLeftRunnable implements Runnable{
	final RemoteControlFragment fragment;

	HideLeftRunnable(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		fragment.navigationBackground.clearAnimation();
		fragment.navigationBackground.setVisibility(View.INVISIBLE);

	}

}
