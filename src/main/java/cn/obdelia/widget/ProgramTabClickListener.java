/*
 * Moves the program pager to the page whose index the tapped TabItemView carries, and reports a
 * second tap on the current tab through tabReselectedListener.
 */
package cn.obdelia.widget;

import android.view.View;

class ProgramTabClickListener implements View.OnClickListener {
	final ProgramTabPageIndicator tabIndicator;
	
	ProgramTabClickListener(ProgramTabPageIndicator tabIndicator){
		this.tabIndicator=tabIndicator;
	}
	
	@Override
	public void onClick(View v) {
		// Every view given this listener must be a TabItemView, or this cast throws.
		ProgramTabPageIndicator.TabItemView tab = (ProgramTabPageIndicator.TabItemView)v;
		int oldSelected = tabIndicator.viewPager.getCurrentItem();
		int newSelected = tab.getIndex();

		tabIndicator.viewPager.setCurrentItem(newSelected);
		if (oldSelected == newSelected && tabIndicator.tabReselectedListener != null) {
			tabIndicator.tabReselectedListener.onTabReselected(newSelected);
		}
	}
}
