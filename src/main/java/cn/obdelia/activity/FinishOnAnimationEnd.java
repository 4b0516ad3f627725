/*
 * Finishes NewRemoteControlActivity once the attached animation ends, so the screen stays open
 * while the animation plays. Start and repeat events do nothing.
 */
package cn.obdelia.activity;

import android.view.animation.Animation;

class FinishOnAnimationEnd implements Animation.AnimationListener {

	final NewRemoteControlActivity activity;

	FinishOnAnimationEnd(NewRemoteControlActivity host) {
		activity = host;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
