/*
 * On the first global layout, centres the activity's plan view on half its measured width and
 * height. It sets the radius to half the width minus 20 dp, then sets the view up and starts it
 * with the activity.
 */
package cn.obdelia.activity;

import android.view.ViewTreeObserver;

import totem.util.DensityUtil;

class LotteryWheelFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	boolean firstLayout;
	
	final LotteryDialActivity activity;
	
	LotteryWheelFirstLayoutListener(LotteryDialActivity lotteryDialActivity) {
		this.activity = lotteryDialActivity;
		this.firstLayout = true;
	}
	
	@Override
	public void onGlobalLayout() {
		// Later layout passes are ignored, so the centre and radius stay fixed at the first
		// measurement.
		if (firstLayout) {
			firstLayout = false;
			activity.sliceWidth = activity.planView.getMeasuredWidth() / 2;
			activity.sliceHeight = activity.planView.getMeasuredHeight() / 2;
			activity.planView.setmPointX(activity.sliceWidth);
			activity.planView.setmPointY(activity.sliceHeight);
			activity.planView.setmRadius(activity.sliceWidth - DensityUtil.dip2px(activity.context, 20));
			activity.planView.setup();
			// setup and start come after centre and radius are set; the lights then blink.
			activity.planView.start(activity);
		}
	}

}
