/*
 * Each selected page broadcasts "closeFilterifunvisiable" from the owner's activity. VodFragment
 * installs it in onResume when the area id changed and categories exist.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

/**
 * PageView 滑动监听(隐藏筛选)
 */
class FilterCloseOnPageListener implements ViewPager.OnPageChangeListener {

	FilterCloseOnPageListener(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void onPageSelected(int position) {
		owner.getActivity().sendBroadcast(
				new Intent("closeFilterifunvisiable"));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	final VodFragment owner;
}
