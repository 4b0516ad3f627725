/*
 * Sets the turnplate view's centre and radius once, on the first global layout, when its measured
 * size is known.
 */
package cn.obdelia.activity;

import android.view.ViewTreeObserver;

import totem.util.DensityUtil;

class LotteryPanelFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	boolean firstLayout;

	final LotteryDialActivity activity;

	LotteryPanelFirstLayoutListener(LotteryDialActivity ac) {
		this.activity = ac;
		this.firstLayout = true;
	}

	@Override
	public void onGlobalLayout() {
		// Global layout fires on every layout pass, and the flag limits this work to the first
		// one. A view 600 px wide gets centre x 300 and a radius of 300 minus 38 dp in pixels.
		if (firstLayout) {
			firstLayout = false;
			activity.turnplateWidth = activity.turnplateView.getMeasuredWidth() / 2;
			activity.turnplateHeight = activity.turnplateView
					.getMeasuredHeight() / 2;
			activity.turnplateView.setmPointX(activity.turnplateWidth);
			activity.turnplateView.setmPointY(activity.turnplateHeight);
			activity.turnplateView.setmRadius(activity.turnplateWidth
					- DensityUtil.dip2px(activity, 38));
		}
	}

}
