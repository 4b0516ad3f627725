/*
 * Chains two animations on the activity's popup tip. When the animation this listener is attached
 * to ends, it loads popup_coins_exit and plays it on popTipText.
 */
package cn.obdelia.abjs;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.obdelia.R;

	class CoinsExitAnimationListener implements Animation.AnimationListener {
		final ProgramInfoOldActivity activity;

		CoinsExitAnimationListener(ProgramInfoOldActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			Animation exitAnim = AnimationUtils.loadAnimation(
					activity, R.anim.popup_coins_exit);
			// CoinsExitEndListener does the cleanup after the exit animation, reaching the
			// activity through this listener.
			exitAnim.setAnimationListener(new CoinsExitEndListener(this));
			activity.popTipText.startAnimation(exitAnim);
		}

	}
