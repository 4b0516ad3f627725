package cn.obdelia.widget;

import android.view.ViewTreeObserver;

/**
 * Runs once, on the first layout after the tabs are built: the tab of the pager's current page
 * is selected and scrolled to the centre, which needs the laid-out tab positions. The listener
 * then removes itself.
 */
class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EPGPagerTab tab;

	TabGlobalLayoutListener(EPGPagerTab tab) {
		this.tab = tab;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		tab.currentPage = tab.viewPager.getCurrentItem();
		tab.selectTab(tab.currentPage);
	}
}
