/*
 * Stops the direction background's animation and hides it; ScrollTouchListener posts it on each
 * touch of the remote's scroll view.
 */
package cn.obdelia.fragment;

import android.view.View;

class HideNavigationRunnable implements Runnable {
	final ScrollTouchListener owner;

	HideNavigationRunnable(ScrollTouchListener owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.fragment.navigationBackground.clearAnimation();
		owner.fragment.navigationBackground.setVisibility(View.INVISIBLE);

	}

}
