/*
 * Chains the coin tip animations: when the entry animation on coinTipText ends, it loads
 * popup_coins_exit and starts it on the same view, attaching a TvOnlyAnimationListener built
 * around this listener.
 */
package cn.obdelia.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.obdelia.R;

class CoinAnimationListener implements Animation.AnimationListener {
	final ProgramInfoFragment fragment;

	CoinAnimationListener(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Animation outAnim = AnimationUtils.loadAnimation(fragment.activity, R.anim.popup_coins_exit);
		outAnim.setAnimationListener(new TvOnlyAnimationListener(this));
		fragment.coinTipText.startAnimation(outAnim);
	}

}
