/*
 * Defers attaching a pager adapter until three things hold: an adapter has been stored, an
 * indicator has been set, and the view is attached to a window. storeAdapter, setIndicater and
 * onAttachedToWindow each record one of these and retry bindAdapter until binding has happened
 * once, so they may be called in any order. setAdapter bypasses this and hands the adapter to the
 * pager at once.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager {

	PagerAdapter adapter;
	CurrentTabPageIndicator indicator;
	private boolean initialized;
	private boolean attachedToWindow;

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binding runs only when all three are present. Afterwards, initialized stops the three
	 * callers from retrying, so a later storeAdapter replaces the field without passing the new
	 * adapter to the pager.
	 */
	private void bindAdapter() {
		if (adapter != null && indicator != null && attachedToWindow) {
			super.setAdapter(adapter);
			indicator.setViewPager(this);
			initialized = true;
		}

	}

	public void storeAdapter(PagerAdapter adapter) {
		System.out.println("8888888888888888888888888888888----------->    store adaper");
		this.adapter = adapter;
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
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public void setIndicater(CurrentTabPageIndicator indicator) {
		this.indicator = indicator;
		if (!initialized) {
			bindAdapter();
		}
	}

}
