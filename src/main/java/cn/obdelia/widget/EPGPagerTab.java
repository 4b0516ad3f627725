/*
 * A horizontally scrolling strip of two-line tabs kept in step with a ViewPager. setViewPager
 * swaps the pager's private mScroller for a FixedSpeedScroller, registers a page listener and
 * builds one tab per adapter page from the week and month title arrays. A selected page highlights
 * its tab and scrolls it to the center. Releasing a finger sends message 0 to the handler, and
 * snapToPage turns the strip's scroll offset back into a page. snapToPage sets the scroller's
 * duration to 0 so the pager jumps, and the listener restores 500 ms once the pager is idle.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.AppConfig;

import java.lang.reflect.Field;

import totem.util.DensityUtil;
import totem.util.FixedSpeedScroller;

public class EPGPagerTab extends HorizontalScrollView  {
	
	private int tabCount;
	private int tabWidth;
	private Context context;
	
	private final PageChangeListener pageChangeListener = new PageChangeListener();
	FixedSpeedScroller scroller;
	int currentPage = 0;
	int lastScrollX;
	
	ViewPager viewPager;
	private LinearLayout tabContainer;
	// 松手后滚动到对应的页面
	Handler handler = new EPGTabScrollHandler(this);
	// 滚动过渡用
	private static final Interpolator scrollInterpolator = new EaseOutQuartInterpolator();
	// ViewPager没有开放scroller对象，只能通过反射更改它的私有成员
	Field viewPagerField;
	private String[] tabMonthTitle;
	private String[] tabWeekTitle;
	
	public EPGPagerTab(Context context) {
		this(context, null);
	}

	public EPGPagerTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EPGPagerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        setFillViewport(true);
		setWillNotDraw(false);
		// Example: with a screen width of 1080, tabs are 180 wide and the padding is 540 - 90 =
		// 450 on each side. Tab i then starts at 450 + 180i, so scrolling to 180i puts its center
		// at 540, the middle of a full-width strip. The padding also lets the first and last tabs
		// reach the center.
		tabWidth = AppConfig.screenWidth / 6;
		int paddingWidth = AppConfig.screenWidth / 2 - tabWidth / 2;
		tabContainer = new LinearLayout(context);
		tabContainer.setPadding(paddingWidth, 0, paddingWidth, 0);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabContainer);
	}
	
	int scrollX;
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stored for snapToPage, which has no touch position of its own to work from.
        this.scrollX = l;
    }
	
	final void snapToPage() {
        try {
            // Example: scrollX 250 with tabWidth 180 gives 1.39, which rounds to page 1.
            int newpage = Math.round((float) scrollX / tabWidth);
            scroller.setmDuration(0); // 禁用scroller的平滑滚动，使pagetab能够一下子到位
            viewPager.setCurrentItem(newpage);
            selectTab(newpage);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * 监听ViewPager的页面变化，同步pagetab的选中状态
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// 滚动停止后恢复scroller的滚动时间
			if (arg0 == ViewPager.SCROLL_STATE_IDLE && scroller.getDuration() == 0) {
				scroller.setmDuration(500);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// 记录当前页面并重绘
			currentPage = arg0;
			invalidate();
		}

		@Override
		public void onPageSelected(int arg0) {
			selectTab(arg0);
		}
	}
	
	/**
	 * 添加一个pagetab
	 * @param index pagetab的位置
	 * @param text pagetab的标题
	 */
	private void addTabItem(final int index, String text) {
		RelativeLayout item = (RelativeLayout) View.inflate(context, R.layout.tab_item_epg, null);
		TextView tv_go = (TextView) item.findViewById(R.id.tv_tab_week);
		RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tv_go.getLayoutParams();
		tvParams.width = tabWidth;
		tvParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		tv_go.setLayoutParams(tvParams);
		
		AutoScaleTextView tv_tab_date = (AutoScaleTextView) item.findViewById(R.id.tv_tab_date);
		RelativeLayout.LayoutParams tvDateParams = (RelativeLayout.LayoutParams) tv_tab_date.getLayoutParams();
		tvDateParams.width = tabWidth;
		tvDateParams.height = DensityUtil.dip2px(20);
		tv_tab_date.setLayoutParams(tvDateParams);
		
		// Both arrays must be set before the tabs are built and must hold at least tabCount
		// entries. If either array is null, the layout's default texts stay in place.
		if (tabMonthTitle != null && tabWeekTitle != null) {
			tv_tab_date.setText(tabMonthTitle[index]);
			tv_go.setText(tabWeekTitle[index]);
		}
		addTabView(index, item);
	}
	
	public String[] getTabWeekTitle() {
		return tabWeekTitle;
	}

	public void setTabWeekTitle(String[] tabWeekTitle) {
		this.tabWeekTitle = tabWeekTitle;
	}

	public String[] getTabMonthTitle() {
		return tabMonthTitle;
	}

	public void setTabMonthTitle(String[] tabMonthTitle) {
		this.tabMonthTitle = tabMonthTitle;
	}

	private void addTabView(int pos, View v) {
		v.setFocusable(true);
		// Each tab's click listener receives that tab's index.
		v.setOnClickListener(new EPGTabClickListener(this, pos));
		tabContainer.addView(v, pos, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}
	
	RelativeLayout selectedTab;
	final void selectTab(int position) {
		// Nothing happens before tabs exist. A position with no child gives null, which
		// setTabSelected ignores, and selectedTab then becomes null.
		if (tabCount != 0) {
			if (selectedTab != null) {
				setTabSelected(selectedTab, false);
			}
			RelativeLayout curTab = (RelativeLayout) tabContainer.getChildAt(position);
			setTabSelected(curTab, true);
			// Because of the side padding set in the constructor, scrolling to position * tabWidth
			// centers the selected tab.
			smoothScrollTo(position * tabWidth, 0);
			selectedTab = curTab;
		}
	}
	
	private void setTabSelected(RelativeLayout tab, boolean selected) {
		if (null != tab) {
			TextView tv_tab_week = (TextView) tab.findViewById(R.id.tv_tab_week);
			TextView tv_tab_date = (TextView) tab.findViewById(R.id.tv_tab_date);
			if (selected) {
				tv_tab_week.setTextColor(Color.RED);
				tv_tab_date.setTextColor(Color.rgb(102, 102, 102));
			} else {
				tv_tab_week.setTextColor(Color.rgb(102, 102, 102));
				tv_tab_date.setTextColor(Color.parseColor("#CCCCCC"));
			}
		}
	}
	
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		try {
			// Swaps ViewPager's private field "mScroller" for a fixed-speed scroller; any failure is only
			// logged.
			viewPagerField = ViewPager.class.getDeclaredField("mScroller");
			viewPagerField.setAccessible(true); // 允许访问私有成员
			scroller = new FixedSpeedScroller(getContext(), scrollInterpolator);
			viewPagerField.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The scroller swap happens before this check, so a pager without an adapter has already
		// had its scroller replaced when this throws.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(pageChangeListener);
		populateTabs();
	
	}
	
	public void populateTabs() {
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			// Every page title must be non-null, because toString() is called on it.
			addTabItem(i, adapter.getPageTitle(i).toString());
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new TabGlobalLayoutListener(this));
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The event still goes to super afterwards, so the strip's own scrolling and fling
			// keep working.
			handler.sendEmptyMessage(0);
		}
			return super.onTouchEvent(event);
	}
}
