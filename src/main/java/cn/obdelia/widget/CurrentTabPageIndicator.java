package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;

import totem.widget.indicator.IndicatorLinearLayout;
import totem.widget.indicator.PageIndicator;

/**
 * Category tabs over the pager of a home tab: one text tab per page, titled by the adapter's
 * getPageTitle, with the selected one centred. The pager may get its adapter later than this
 * indicator gets the pager (LazyViewPager binds once attached); the tabs are built when both are
 * there. The category listener hears every page selected.
 */
public class CurrentTabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private static final CharSequence EMPTY_TEXT = "";

	/**
	 * Told the position of the category whenever its page is selected.
	 */
	public interface CategorySelectedListener {
		void onCategorySelected(int position);
	}

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	class TabView extends TextView {
		private int index;

		public TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			if (tabWidth > 0) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private CategorySelectedListener categorySelectedListener;

	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	private final IndicatorLinearLayout tabContainer;

	private int tabWidth;
	private int currentItem;

	private Runnable scrollRunnable;

	OnTabReselectedListener tabReselectedListener;

	public CurrentTabPageIndicator(Context context) {
		this(context, null);
	}

	public CurrentTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new IndicatorLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void addTab(final int index, final CharSequence text) {
		final TabView tabView = new TabView(getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabView.setText(text);
		tabContainer.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Centres the tab once laid out, e.g. a tab at left 500 and 200 wide in a 1080 wide strip
	 * scrolls to 500 - 440 = 60.
	 */
	private void scrollToTab(final int tabIndex) {
		final View tabView = tabContainer.getChildAt(tabIndex);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new Runnable() {
			@Override
			public void run() {
				final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				scrollRunnable = null;
			}
		};
		post(scrollRunnable);
	}

	@Override
	public void notifyDataSetChanged() {
		tabContainer.removeAllViews();
		android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TEXT;
			}
			addTab(i, title);
		}
		if (currentItem >= count) {
			currentItem = count - 1;
		}
		if (currentItem >= 0) {
			setCurrentItem(currentItem);
		}
		requestLayout();
	}

	@Override
	public void onPageSelected(final int position) {
		setCurrentItem(position);
		if (categorySelectedListener != null) {
			categorySelectedListener.onCategorySelected(position);
		}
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

	/**
	 * Up to four tabs share the width; with more, each takes a quarter and the strip scrolls.
	 */
	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		setFillViewport(widthMode == MeasureSpec.EXACTLY);

		final int childCount = tabContainer.getChildCount();
		if ((childCount > 1) && ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST))) {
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

		if ((widthMode == MeasureSpec.EXACTLY) && (oldWidth != newWidth) && (viewPager != null)
				&& tabContainer.getChildCount() > 0) {
			setCurrentItem(currentItem);
		}
	}

	public void setCurrentItem(final int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		currentItem = item;
		viewPager.setCurrentItem(item);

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

	/**
	 * The listener hears the pages selected from now on; position is the tab shown selected
	 * until then, also when the tabs are built later.
	 */
	public void setOnCategorySelectedListener(CategorySelectedListener listener, int position) {
		categorySelectedListener = listener;
		currentItem = position;
	}

	public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(final OnTabReselectedListener listener) {
		tabReselectedListener = listener;
	}

	@Override
	public void setViewPager(final ViewPager view) {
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
	 * Binds the pager and selects initialPosition. A pager still waiting for its adapter is bound
	 * by the pager itself once the adapter is set (LazyViewPager), and initialPosition is selected
	 * then.
	 */
	public void setViewPager(final ViewPager view, final int initialPosition) {
		currentItem = initialPosition;
		if (view.getAdapter() == null) {
			return;
		}
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * Binds the pager again, so the tabs are rebuilt from its (new) adapter, and selects
	 * initialPosition.
	 */
	public void resetViewPager(final ViewPager view, final int initialPosition) {
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = null;
		setViewPager(view, initialPosition);
	}
}
