package cn.obdelia.widget;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out, as ViewPager scrolls its pages: fast at first, slowing to a stop. Example: t
 * 0.5 gives 1 - 0.5^5 = 0.96875.
 */
class ScrollerInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
