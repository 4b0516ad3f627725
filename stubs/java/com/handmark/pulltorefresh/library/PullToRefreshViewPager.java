// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshViewPager, the pull-to-refresh
// ViewPager that the Android-PullToRefresh library ships only in its "extras" (not available to
// this build); written here on the library's PullToRefreshBase. The refreshable view is the
// app's ScrollableViewPager; it refreshes from the start when pulled past its first page and
// from the end when pulled past its last.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import cn.obdelia.widget.ScrollableViewPager;

public class PullToRefreshViewPager extends PullToRefreshBase<ScrollableViewPager> {

	public PullToRefreshViewPager(Context context) {
		super(context);
	}

	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.HORIZONTAL;
	}

	@Override
	protected ScrollableViewPager createRefreshableView(Context context, AttributeSet attrs) {
		ScrollableViewPager viewPager = new ScrollableViewPager(context, attrs);
		// Its own id, so that it does not share the layout id given to this wrapper; pager
		// adapters that hold fragments need the pager to have one.
		viewPager.setId(R.id.pulltorefresh_viewpager);
		return viewPager;
	}

	@Override
	protected boolean isReadyForPullStart() {
		PagerAdapter adapter = mRefreshableView.getAdapter();
		return adapter != null && mRefreshableView.getCurrentItem() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		PagerAdapter adapter = mRefreshableView.getAdapter();
		return adapter != null && mRefreshableView.getCurrentItem() == adapter.getCount() - 1;
	}
}
