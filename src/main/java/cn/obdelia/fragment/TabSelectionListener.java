/*
 * Keeps the fragment's currentTab in step with the tab the user selects in the category indicator.
 */
package cn.obdelia.fragment;

import cn.obdelia.widget.CurrentTabPageIndicator;

/**
 * 监听tab选择
 */
class TabSelectionListener implements CurrentTabPageIndicator.CategorySelectedListener {

	final ReadTVFragment fragment;

	TabSelectionListener(ReadTVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCategorySelected(int tab) {
		fragment.currentTab = tab;
	}
}
