/*
 * Shows a day's programme schedule as a horizontally scrolling strip of tabs, one per page of a
 * bound ViewPager whose adapter must be a ProgramPagerAdapter. The strip is framed by a start line
 * view wired to PrevDayClickListener and an end line view wired to NextDayClickListener. Each tab
 * shows the page title on top and the programme name below. Its timeline icon is chosen by
 * comparing the tab's index with currentTimeIndex: before, at, or after it. setViewPager registers
 * this view as the page-change listener and builds the tabs. Selecting a page restyles the new and
 * the previous tab and scrolls to the new one. The channel id, the dates and the context are only
 * stored here behind getters and setters.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.adapter.ProgramPagerAdapter;
import cn.obdelia.util.BitmapUtil;

import java.text.SimpleDateFormat;

import totem.util.DensityUtil;
import totem.util.StringUtil;
import totem.widget.indicator.IconPagerAdapter;
import totem.widget.indicator.IndicatorLinearLayout;
import totem.widget.indicator.PageIndicator;

public class ProgramTabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private static final CharSequence EMPTY_TEXT = "";

	/**
	 * One programme tab: an inflated layout with top text, bottom text and an icon. It is measured
	 * at tabWidth, then capped at maxTabWidth.
	 */
	class TabItemView extends LinearLayout {
		private TextView topText;
		private TextView bottomText;
		private ImageView iconView;
		private int index;

		public TabItemView(Context context) {
			this(context, null);
		}

		public TabItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater.from(context).inflate(R.layout.item_tab_indicator_layout, this, true);
			topText = (TextView) findViewById(R.id.tv_tab_indicator_top);
			bottomText = (TextView) findViewById(R.id.tv_tab_indicator_bottom);
			iconView = (ImageView) findViewById(R.id.iv_tab_indicator);
		}

		public int getIndex() {
			return index;
		}

		/**
		 * A size of 0 leaves that line at its current size. Sizes are in dip.
		 */
		public void setTextSizes(float topSize, float bottomSize) {
			if (topSize != 0) {
				topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topSize);
			}
			if (bottomSize != 0) {
				bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bottomSize);
			}
		}

		public void setIconResId(int resid) {
			Bitmap bitmap = BitmapUtil.readBitmap(getContext(), resid);
			iconView.setImageBitmap(bitmap);
		}

		public void setTopText(CharSequence text) {
			topText.setText(text);
		}

		/**
		 * Null or empty colour strings leave that colour as it is. Others go through
		 * Color.parseColor, which throws on a string it cannot parse.
		 */
		public void setTextColors(String topColor, String bottomColor) {
			if (!StringUtil.isNullOrEmpty(topColor)) {
				topText.setTextColor(Color.parseColor(topColor));
			}
			if (!StringUtil.isNullOrEmpty(bottomColor)) {
				bottomText.setTextColor(Color.parseColor(bottomColor));
			}
		}

		public void setBottomText(CharSequence text) {
			bottomText.setText(text);
		}

		@Override
		public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			// After measuring at exactly tabWidth, the width only exceeds maxTabWidth when
			// tabWidth does. For example, tabWidth 396 with maxTabWidth 360 remeasures at 360. A
			// maxTabWidth of 0 or -1 turns the cap off.
			super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			if ((maxTabWidth > 0) && (getMeasuredWidth() > maxTabWidth)) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}

	/**
	 * 时间线
	 *
	 */
	private class TabLineView extends LinearLayout {
		/**
		 * The start view hides its end label and the end view hides its start label, so each shows
		 * a single label beside its line image.
		 */
		private TextView startLabel;
		private TextView endLabel;
		private ImageView lineImage;

		public TabLineView(Context context) {
			this(context, null);
		}

		public TabLineView(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater.from(context).inflate(R.layout.item_tab_indicator_se, this, true);
			startLabel = (TextView) findViewById(R.id.tv_tab_indicator_start);
			endLabel = (TextView) findViewById(R.id.tv_tab_indicator_end);
			lineImage = (ImageView) findViewById(R.id.iv_tab_indicator_se);
		}

		public TextView getStartLabel() {
			return startLabel;
		}

		public void setImageResId(int resId) {
			Bitmap bitmap = BitmapUtil.readBitmap(getContext(), resId);
			lineImage.setImageBitmap(bitmap);
		}

		public TextView getEndLabel() {
			return endLabel;
		}

		@Override
		public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			if ((maxTabWidth > 0) && (getMeasuredWidth() > maxTabWidth)) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}

	String channelId;
	long date;//当前加载出来的日期
	long tempDate;//选取的日期

	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	private final View.OnClickListener tabClickListener = new ProgramTabClickListener(this);

	/**
	 * Children are laid out as [start line, tab 0 … tab count-1, end line]. Tab i is therefore
	 * child i+1, and the tab count is the child count minus 2.
	 */
	final IndicatorLinearLayout tabContainer;

	/**
	 * Cap on a tab's width, set by onMeasure. It is 0 before the first measure and -1 when the
	 * width is unbounded or there is at most one child; both values turn the cap off.
	 */
	private int maxTabWidth;
	private int currentItem;

	Runnable scrollRunnable;

	OnTabReselectedListener tabReselectedListener;

	Context context;
	/**
	 * Starting tab width, 9/20 of the screen (486 px on a 1080-px screen). onMeasure replaces it
	 * with 11/30.
	 */
	int tabWidth = AppConfig.screenWidth * 9 / 20;
	GestureDetector gestureDetector = null;

	/**
	 * Index of the programme airing now. The default of -1 makes every tab count as after it.
	 */
	private int currentTimeIndex = -1;

	SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss");

	private boolean needsRefresh = false;

	public ProgramTabPageIndicator(Context context) {
		this(context, null);
	}

	public ProgramTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new IndicatorLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
	}

	private void addTab(final int index, final CharSequence topText, final CharSequence bottomText, final int iconResId) {
		final TabItemView tabItemView = new TabItemView(getContext());
		android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		tabItemView.index = index;
		tabItemView.setFocusable(true);
		tabItemView.setOnClickListener(tabClickListener);
		tabItemView.setBottomText(bottomText);
		// The airing tab shows the fixed label instead of its top text.
		if (index == currentTimeIndex) {
			tabItemView.setTopText("正在播出");
		} else {
			tabItemView.setTopText(topText);
		}
		int itemW = AppConfig.screenWidth / 3;
		// The start line view is added before tab 0 and the end line view after the last tab,
		// which gives the child layout described at tabContainer. Tabs must therefore be added in
		// index order, as notifyDataSetChanged does.
		if (index == 0) {
			TabLineView startLineView = new TabLineView(getContext());
			startLineView.setFocusable(true);
			startLineView.getEndLabel().setVisibility(View.GONE);
			startLineView.setImageResId(R.drawable.indicator_line_start);
			tabContainer.addView(startLineView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			startLineView.setOnClickListener(new PrevDayClickListener(this));
			requestLayout();
		}
		if (iconResId != 0) {
			tabItemView.setIconResId(iconResId);
		}
		tabContainer.addView(tabItemView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		if (index == count - 1) {
			requestLayout();
			TabLineView endLineView = new TabLineView(getContext());
			endLineView.setFocusable(true);
			endLineView.getStartLabel().setVisibility(View.GONE);
			endLineView.setImageResId(R.drawable.indicator_line_finish);
			endLineView.setOnClickListener(new NextDayClickListener(this));
			tabContainer.addView(endLineView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		}
	}

	final void scrollToTab(final int tabIndex) {
		// The child index is offset by one to skip the start line view. Any pending request is
		// cancelled, and the new one runs after 100 ms rather than at once.
		final View tabView = tabContainer.getChildAt(tabIndex + 1);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new ScrollToTabRunnable(this, tabView);
		postDelayed(scrollRunnable, 100);
	}

	/**
	 * Puts the live icon on the left, pads the text so an eight-character sample width is centred
	 * within tabWidth, and shows the current time as H:mm:ss.
	 */
	private void setDrawableLeft(final TextView textView) {
		// 加载左侧的Icon
		Drawable pic_ico = getResources().getDrawable(R.drawable.icon_program_live);
		pic_ico.setBounds(0, 0, pic_ico.getMinimumWidth(), pic_ico.getMinimumHeight());
		// 在设置Icon之前设置大小或者padding值
		textView.setCompoundDrawablePadding(0);

		textView.setCompoundDrawables(pic_ico, null, null, null);

		Paint paint = textView.getPaint();
		int downUpPadding = DensityUtil.dip2px(5);// 上下的padding

		float len = paint.measureText("88888888");
		// With tabWidth 396 and a sample text width of 200 px, each side gets 98 px.
		int leftrightPadding = (int) ((tabWidth - len) / 2);
		textView.setPadding(leftrightPadding, 0, leftrightPadding, downUpPadding);
		textView.setText(timeFormat.format(System.currentTimeMillis()));
	}

	@Override
	public void notifyDataSetChanged() {
		tabContainer.removeAllViews();
		android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
		IconPagerAdapter iconAdapter = null;
		if (adapter instanceof IconPagerAdapter) {
			iconAdapter = (IconPagerAdapter) adapter;
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence topText = adapter.getPageTitle(i);
			ProgramPagerAdapter adapter2;
			// This cast throws ClassCastException unless the adapter is a ProgramPagerAdapter,
			// which supplies the programme name shown below the title.
			adapter2 = (ProgramPagerAdapter) adapter;
			CharSequence bottomText = adapter2.getProgramName(i);
			if (topText == null) {
				topText = EMPTY_TEXT;
			}
			int iconResId = 0;
			iconResId = R.drawable.indicator_line_2;
			if (i < currentTimeIndex) {
				iconResId = R.drawable.indicator_line_1;
			}
			if (i > currentTimeIndex) {
				iconResId = R.drawable.indicator_line_3;
			}
			addTab(i, topText, bottomText, iconResId);
		}
		// Clamps the selection after pages are removed: 3 pages with currentItem 5 becomes 2. An
		// empty adapter leaves it as it is.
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

	public String getChannelId() {
		return channelId;
	}

	public int getCurrentTimeIndex() {
		return currentTimeIndex;
	}

	public long getDate() {
		return date;
	}

	public long getTempDate() {
		return tempDate;
	}

	public Context getmContext() {
		return context;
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
			// childCount includes both line views, so three programme tabs already make five
			// children and take the 40% cap: a width of 1080 gives maxTabWidth 432. Two tabs (four
			// children) get half, 540. tabWidth is 11/30 of the screen either way, 396 on a
			// 1080-px screen.
			if (childCount > 4) {
				tabWidth = AppConfig.screenWidth * 11 / 30;
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabWidth = AppConfig.screenWidth * 11 / 30;
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			// tabWidth keeps its last value here; only the cap is turned off.
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// When the exact width changes, reapplying the current item scrolls to its tab again.
		if ((widthMode == MeasureSpec.EXACTLY) && (oldWidth != newWidth)) {
			setCurrentItem(currentItem);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// Events go to the gesture detector first so scroll gestures are seen. The scroll view's
		// own touch handling runs whatever the detector returns.
		if (gestureDetector.onTouchEvent(ev)) {
			return super.onTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCurrentItem(final int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// Jumps the pager straight to the page without smooth scrolling.
		viewPager.setCurrentItem(item, false);
		// Tabs sit between the two line views, hence the count minus 2 and the child index i+1.
		// With no children the count is -2 and the loop does not run.
		int tabCount = tabContainer.getChildCount() - 2;
		for (int i = 0; i < tabCount; i++) {
			final TabItemView child = (TabItemView) tabContainer.getChildAt(i + 1);
			final boolean isSelected = i == item;
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);

				if (i == currentTimeIndex) {
					child.setIconResId(R.drawable.indicator_line_2_highlight);
				}

				if (i < currentTimeIndex) {
					child.setIconResId(R.drawable.indicator_line_1_highlight);
				}

				if (i > currentTimeIndex) {
					child.setIconResId(R.drawable.indicator_line_3_highlight);
				}
				child.setTextSizes(13, 16);
				child.setTextColors("#333333", "#333333");
			} else if (i == currentItem) {
				if (i == currentTimeIndex) {
					child.setIconResId(R.drawable.indicator_line_2);
				}

				if (i < currentTimeIndex) {
					child.setIconResId(R.drawable.indicator_line_1);
				}

				if (i > currentTimeIndex) {
					child.setIconResId(R.drawable.indicator_line_3);
				}
				child.setTextSizes(12, 15);
				child.setTextColors("#999999", "#999999");
			}
		}
		// Must stay after the loop so the deselect branch above sees the old selection.
		currentItem = item;
	}

	public void setCurrentTimeIndex(int currentTimeIndex) {
		this.currentTimeIndex = currentTimeIndex;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(final OnTabReselectedListener listener) {
		tabReselectedListener = listener;
	}

	public void setTempDate(long tempDate) {
		this.tempDate = tempDate;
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

	public void setmContext(Context context) {
		this.context = context;
	}

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	/**
	 * Each scroll callback during a drag posts its own ScrollSelectRunnable to run 600 ms later.
	 * None of them are cancelled here.
	 */
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		final ProgramTabPageIndicator indicator = ProgramTabPageIndicator.this;

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
			postDelayed(new ScrollSelectRunnable(this), 600);
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
}
