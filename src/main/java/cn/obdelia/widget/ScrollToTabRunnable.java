/*
 * Scrolls the indicator so that the given tab view sits centred horizontally on the screen.
 */
package cn.obdelia.widget;

import android.view.View;

import cn.obdelia.AppConfig;

class ScrollToTabRunnable implements Runnable {
	final ProgramTabPageIndicator indicator;
	final View view;

	
	ScrollToTabRunnable(ProgramTabPageIndicator indicator,View view){
		this.indicator=indicator;
		this.view=view;
	}
	@Override
	public void run() {
		if (view != null) {
			// For example, left 540, width 180 and screen 1080 give 540 - 450 = 90. scrollRunnable
			// is cleared only when a view was given.
			int scrollPos = view.getLeft() - (AppConfig.screenWidth - view.getWidth()) / 2;
			indicator.smoothScrollTo(scrollPos, 0);
			indicator.scrollRunnable = null;
		}
	}
}
