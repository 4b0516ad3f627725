/*
 * Makes one coin image invisible as soon as its fall animation ends, so a coin held at its
 * fill-after end point below the dialog is no longer drawn. Start and repeat events are ignored.
 */
package cn.obdelia.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideAfterAnimationListener implements
		Animation.AnimationListener {
	final ImageView view;
	final LotteryDialog dialog;
	HideAfterAnimationListener(LotteryDialog dialog, ImageView view) {
		this.dialog = dialog;
		this.view = view;
	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
