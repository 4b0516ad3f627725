/*
 * Shows one text tab per page of a bound ViewPager inside a horizontal scroll strip and keeps the
 * selected tab and the pager page in step. setViewPager must be called first. It registers this
 * view as the pager's page-change listener and builds the tabs through notifyDataSetChanged, and
 * setCurrentItem throws until a pager is bound. Page events from the pager move the selected tab
 * and are then passed to an optional outside listener. setCurrentItem also scrolls the strip by
 * posting a runnable. onMeasure computes a shared tabWidth, and every TabTextView reads it when it
 * measures itself.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.obdelia.R;

import totem.widget.indicator.IconPagerAdapter;
import totem.widget.indicator.IndicatorLinearLayout;
import totem.widget.indicator.PageIndicator;

public class ProductListTabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private static final CharSequence EMPTY_TEXT = "";

	/**
	 * Tab label that stores its page index and forces its width to the strip's tabWidth whenever
	 * that width is positive.
	 */
	class TabTextView extends AutoScaleTextView {
		private int index;

		public TabTextView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			// Remeasures at tabWidth only when it is set and differs from the current measured
			// width. A tabWidth of -1 (one tab, or an unbounded width) falls back to the parent's
			// spec.
			if ((tabWidth > 0) && (getMeasuredWidth() != tabWidth)) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * One instance shared by every tab, created with a reference to this indicator.
	 */
	private final View.OnClickListener tabClickListener = new ProductTabClickListener(this);

	private final IndicatorLinearLayout tabContainer;

	/**
	 * Width each tab is forced to. It is -1 when onMeasure cannot split a bounded width.
	 */
	private int tabWidth;
	private int currentItem;

	/**
	 * Last posted scroll request, kept so it can be cancelled on detach and re-posted on attach.
	 */
	Runnable scrollRunnable;

	OnTabReselectedListener tabReselectedListener;

	public ProductListTabPageIndicator(final Context context) {
		this(context, null);
	}

	public ProductListTabPageIndicator(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new IndicatorLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void addTab(final int index, final CharSequence text, final int iconResId) {
		final TabTextView tabView = new TabTextView(getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabView.setText(text);
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		// Zero width with weight 1 lets the row split space evenly, while TabTextView.onMeasure
		// still pins each tab to tabWidth.
		tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	private void scrollToTab(final int tabIndex) {
		final View tabView = tabContainer.getChildAt(tabIndex);
		// Cancelling the pending request first means only the newest target is scrolled to when
		// selections change quickly.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new ProductScrollToTabRunnable(this, tabView);
		post(scrollRunnable);
	}

	@Override
	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch, so the adapter's count, titles and icons are read again
		// in page order.
		tabContainer.removeAllViews();
		android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
		IconPagerAdapter iconAdapter = null;
		if (adapter instanceof IconPagerAdapter) {
			iconAdapter = (IconPagerAdapter) adapter;
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes empty text, so every page still gets a tab.
			if (title == null) {
				title = EMPTY_TEXT;
			}
			int iconResId = 0;
			if (iconAdapter != null) {
				iconResId = iconAdapter.getIconResId(i);
			}
			addTab(i, title, iconResId);
		}
		// Keeps the selection in range after pages are removed. With 3 pages and currentItem 5 it
		// becomes 2. An empty adapter leaves it untouched.
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
		}
		setCurrentItem(currentItem);

		requestLayout();
	}

	@Override
	public void onPageSelected(final int position) {
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		setFillViewport(widthMode == MeasureSpec.EXACTLY);

		final int childCount = tabContainer.getChildCount();
		if ((childCount > 1) && ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST))) {
			// At most four tabs share the width. A bounded width of 1080 gives 270 per tab for six
			// tabs and 360 for three.
			if (childCount > 4) {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 4;
			} else {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
			}
		} else {
			tabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// When the exact width changes, reselecting the current item scrolls its tab into view
		// again for the new width.
		if ((widthMode == MeasureSpec.EXACTLY) && (oldWidth != newWidth) && (viewPager != null)) {
			setCurrentItem(currentItem);
		}
	}

	public void setCurrentItem(final int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		currentItem = item;
		viewPager.setCurrentItem(item);

		// Only the tab whose index equals item is marked selected and scrolled to. An item outside
		// the tab range leaves every tab unselected.
		final int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabContainer.getChildAt(i);
			final boolean isSelected = i == item;
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
		}
	}

	public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(final OnTabReselectedListener listener) {
		tabReselectedListener = listener;
	}

	@Override
	public void setViewPager(final ViewPager view) {
		// Rebinding the same pager does nothing. For a different pager, the old pager's listener
		// is cleared first, and the new one must have an adapter or an IllegalStateException is
		// thrown.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Callback type for reselection. This class only stores the listener set through
	 * setOnTabReselectedListener.
	 */
	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}
}
