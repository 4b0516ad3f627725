/*
 * Feeds a fixed list of prepared views to a VerticalViewPager: the page count is the list size,
 * and instantiateItem adds the view at that index and returns it as the page object, which
 * destroyItem later removes.
 */
package cn.obdelia.adapter;

import android.view.View;

import java.util.List;

import totem.widget.VerticalPagerAdapter;
import totem.widget.VerticalViewPager;

public class BannerPagerAdapter extends VerticalPagerAdapter {

	List<View> views;

	public BannerPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the very view it added as the
		// page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((VerticalViewPager) view).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((VerticalViewPager) container).removeView(views.get(position));
	}

}
