/*
 * Each time a category page is selected, broadcasts "closeFilterifunvisiable" from the owner's
 * activity; the scroll callbacks do nothing. VodFragment attaches it to the indicator when it
 * applies categories.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class CategoryPageListener implements ViewPager.OnPageChangeListener {

	CategoryPageListener(VodFragment vodFragment) {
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
