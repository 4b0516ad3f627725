/*
 * Uses the same deferred binding as LazyViewPager, but with a PagerSlidingTabStrip and a starting
 * page. storeAdapter, attachTabStrip and onAttachedToWindow each record one condition and retry
 * bindAdapter until it succeeds once. That single bind sets the adapter, links the tab strip and
 * selects currentItem. setAdapter is overridden to do nothing, so an adapter reaches the pager
 * only through this deferred path.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LotteryLazyViewPager extends ViewPager {

	PagerAdapter adapter;
	PagerSlidingTabStrip tabStrip;
	private boolean initialized;
	private boolean attachedToWindow;

	private int currentItem;

	public LotteryLazyViewPager(Context context) {
		super(context);
	}

	public LotteryLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindAdapter() {
		if (adapter != null && tabStrip != null && attachedToWindow) {
			super.setAdapter(adapter);
			tabStrip.setViewPager(this);
			// The starting page is applied through the tab strip, and only after the strip has
			// been linked to this pager.
			tabStrip.setCurrentItem(currentItem);
			initialized = true;
			System.out.println("8888888888888888888888888888888----------->    set data ");
		} else {
			System.out.println("8888888888888888888888888888888----------->  return .......");
		}

	}

	public void storeAdapter(PagerAdapter adapter) {
		System.out.println("8888888888888888888888888888888----------->    store adaper");
		this.adapter = adapter;
		if (!initialized) {
			bindAdapter();
		}
	}

	/**
	 * currentItem is used only at bind time. Calling this again after binding stores the new
	 * values but applies neither of them.
	 */
	public void attachTabStrip(PagerSlidingTabStrip tabStrip, int currentItem) {
		this.tabStrip = tabStrip;
		this.currentItem = currentItem;
		System.out.println("8888888888888888888888888888888----------->    set indicateor ");
		if (!initialized) {
			bindAdapter();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("8888888888888888888888888888888-----------> attach to window");
		attachedToWindow = true;
		if (!initialized) {
			bindAdapter();
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {

	}

}
