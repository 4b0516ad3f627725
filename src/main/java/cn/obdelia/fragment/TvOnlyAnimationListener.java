/*
 * When the coin animation ends, this restores the TV-on button: the coin tip and hint are hidden,
 * the label is reset and the button is clickable again. It then sends a check-coin request with
 * false and sets the program adapter's scan price to 0 before refreshing the list. Only the end
 * callback acts.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.view.animation.Animation;

class TvOnlyAnimationListener implements Animation.AnimationListener {

	final CoinAnimationListener outer;
	
	TvOnlyAnimationListener(CoinAnimationListener o) {
		outer = o;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		outer.fragment.coinTipText.setVisibility(View.GONE);
		outer.fragment.tvonText.setVisibility(View.VISIBLE);
		outer.fragment.tvonText.setText("电视上观看");
		outer.fragment.hintText.setVisibility(View.GONE);
		// Re-enables the layout that VolumeGestureListener disables on each countdown tick.
		outer.fragment.tvonLayout.setClickable(true);
		outer.fragment.requestCheckCoin(false);
		outer.fragment.programAdapter.setScanPrice(0);
		outer.fragment.programAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
