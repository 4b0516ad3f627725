/*
 * After a scroll on ProgramTabPageIndicator, selects the tab under a point a quarter of the screen
 * width to the right of the scrolled left edge. It then scrolls that tab into place and moves the
 * pager to it.
 */
package cn.obdelia.widget;

import android.view.View;

import cn.obdelia.AppConfig;

import totem.util.LogUtil;

class ScrollSelectRunnable implements Runnable {
	final ProgramTabPageIndicator.ScrollGestureListener holder;
	
	ScrollSelectRunnable(ProgramTabPageIndicator.ScrollGestureListener holder){
		 this.holder=holder;
	}

	@Override
	public void run() {
		float xa = holder.indicator.getScrollX() + AppConfig.screenWidth * 1 / 4;
		// The division truncates: scrollX 300, screen 1080 and tabWidth 180 give (300+270)/180 =
		// 3. If n falls outside the tab range, every tab is deselected and the pager stays put.
		int n = (int) (xa / holder.indicator.tabWidth);
	
		int tabCount = holder.indicator.tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View tab = holder.indicator.tabContainer.getChildAt(i);
			boolean isSelected = (i == n);
			tab.setSelected(isSelected);
			if (isSelected) {
				holder.indicator.scrollToTab(i);
				holder.indicator.viewPager.setCurrentItem(i);
			} 
		}
		LogUtil.e("onScroll", "n:"+n+"endx:"+xa);
	}
}
