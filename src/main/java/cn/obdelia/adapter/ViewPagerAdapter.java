/*
 * Pages through a fixed list of prebuilt views. Each view is added to the ViewPager when
 * instantiated and removed when destroyed, and the view itself serves as the page key. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager drop and
 * re-create all of its pages.
 */
package cn.obdelia.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	// 界面列表
	private List<View> pages;

	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        // With a null or empty list getCount returns 0, so the pager normally never reaches the
        // superclass fallback.
        if (pages != null && pages.size() > 0) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
        return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Works because instantiateItem returns the page view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		if (pages != null && pages.size() > 0) {
			return pages.size();
		}
		return 0;
	}

	@Override
	public void finishUpdate(ViewGroup arg0) {
		super.finishUpdate(arg0);
	}
}
