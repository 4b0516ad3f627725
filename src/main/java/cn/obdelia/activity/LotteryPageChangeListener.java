/*
 * Reacts to page changes in the lottery pager. Selecting page 1 broadcasts a "backclicked" intent
 * with cmd "showDelBut", and any other page hides the activity's right button directly; the scroll
 * callbacks do nothing.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class LotteryPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final LotteryActivity activity;
	
	
	LotteryPageChangeListener(LotteryActivity lotteryActivity) {
		this.activity = lotteryActivity;
	}


	@Override
	public void onPageSelected(int arg0) {
		if(arg0 == 1){
			Intent cmdIntent = new Intent("backclicked").putExtra("cmd",
					"showDelBut");
			activity.sendBroadcast(cmdIntent);
		}else{
			activity.setRightButtonVisible(false);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
