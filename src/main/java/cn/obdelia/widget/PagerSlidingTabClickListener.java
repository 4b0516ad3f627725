/*
 * Moves the tab strip's pager to the page of the tapped tab.
 */
package cn.obdelia.widget;

import android.view.View;

/**
 * Passes the position fixed at construction to tabStrip.pager.setCurrentItem.
 */
class PagerSlidingTabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip tabStrip;
	final int position;

	PagerSlidingTabClickListener(PagerSlidingTabStrip tabStrip, int position) {
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Reads tabStrip.pager at click time, so the strip's pager must be set before any tab is
		// tapped.
		tabStrip.pager.setCurrentItem(position);

	}
}
