/*
 * Passes the end of a dial animation to the activity's handler as message 1, delayed 10 ms; the
 * repeat and start callbacks do nothing.
 */
package cn.obdelia.activity;

import android.view.animation.Animation;

class LotteryAnimationEndListener implements Animation.AnimationListener {
	
	final LotteryDialActivity activity;

	LotteryAnimationEndListener(LotteryDialActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// In LotteryDialHandler, code 1 forwards to code 3, which starts the arrow blinking.
		activity.handler.sendEmptyMessageDelayed(1, 10);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
