package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import totem.util.DensityUtil;

/**
 * Text tabs for a ViewPager with a red line under the selected tab. While the pager is dragged
 * the line slides between the two tabs involved, and the strip scrolls so the selected tab stays
 * in view. A tab tap (PagerSlidingTabClickListener) turns the pager to that tab's page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.parseColor("#e02e17");
	private static final int NORMAL_COLOR = Color.parseColor("#666666");
	private static final int UNDERLINE_COLOR = Color.parseColor("#e5e5e5");

	private final LinearLayout tabsContainer;

	/** The bound pager; PagerSlidingTabClickListener turns it. */
	ViewPager pager;

	private int tabCount;

	/** Told of the pager's page changes, which the strip itself listens to. */
	private ViewPager.OnPageChangeListener delegatePageListener;

	/** Page left of the viewport while dragging, the selected page at rest. */
	private int currentPosition = 0;

	/** Fraction dragged from currentPosition towards the next page. */
	private float currentPositionOffset = 0f;

	private int selectedPosition = 0;

	private final Paint paint = new Paint();

	private final int indicatorHeight;

	private final int underlineHeight;

	private final int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = DensityUtil.dip2px(context, 3);
		underlineHeight = DensityUtil.dip2px(context, 1);
		tabPadding = DensityUtil.dip2px(context, 16);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Builds one tab per page from the adapter's titles; the pager must have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * The strip takes the pager's page-change listener, so other listeners register here.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new PagerSlidingTabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		selectedPosition = pager.getCurrentItem();
		currentPosition = selectedPosition;
		updateTabStyles();
	}

	/**
	 * Turns the pager to item and marks its tab; the line follows as the page settles.
	 */
	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		selectedPosition = item;
		currentPosition = item;
		currentPositionOffset = 0f;
		updateTabStyles();
		scrollToChild(item, 0);
		invalidate();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	/**
	 * Keeps the tab at position, moved on by offset pixels, at the left edge when possible.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		View tab = tabsContainer.getChildAt(position);
		scrollTo(tab.getLeft() + offset, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// Between two tabs the line takes the weighted edges, e.g. offset 0.25 from a tab at
		// 0..100 to one at 100..220 gives 25..130.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}

		paint.setColor(UNDERLINE_COLOR);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		paint.setColor(SELECTED_COLOR);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
