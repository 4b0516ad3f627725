package cn.obdelia.fragment;

import cn.obdelia.widget.CurrentTabPageIndicator;

class CategorySelectListener implements
		CurrentTabPageIndicator.CategorySelectedListener {

	CategorySelectListener(VodFragment vodfragment) {
		owner = vodfragment;
	}

	@Override
	public void onCategorySelected(int position) {
		// Stored so that recreated views reopen the same tab in initViews and bindListeners.
		owner.selectedIndex = position;
	}

	final VodFragment owner;
}
