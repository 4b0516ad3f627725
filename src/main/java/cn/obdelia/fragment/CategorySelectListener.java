/*
 * Stores the position chosen in the tab indicator in selectedIndex, which VodFragment passes back
 * when it rebinds the pager.
 */
package cn.obdelia.fragment;

import cn.obdelia.widget.CurrentTabPageIndicator;

class CategorySelectListener implements
		CurrentTabPageIndicator.CategorySelectedListener {

	CategorySelectListener(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void onCategorySelected(int position) {
		owner.selectedIndex = position;
	}

	final VodFragment owner;
}
