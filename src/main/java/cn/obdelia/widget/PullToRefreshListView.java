package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import totem.util.DensityUtil;

/**
 * ListView with a pull-down refresh header and a load-more footer.
 * <ul>
 * <li>Refresh (setCanRefresh): pulling the list down past the header height while its first row
 * shows and letting go calls onRefresh.</li>
 * <li>Load more (setCanLoadMore): the footer reads "点击加载更多"; a tap, or with
 * setScrollAutoLoadMore(true) reaching the last row, calls onLoadMore once until
 * onLoadMoreComplete. Without more to load the footer is hidden.</li>
 * </ul>
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnPullToRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Only a third of the finger's travel moves the header, so the pull feels elastic. */
	private static final int PULL_RATIO = 3;

	private OnPullToRefreshListener listener;

	private TextView headerText;
	private int headerHeight;

	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private TextView footerText;

	private boolean canRefresh = true;
	private boolean canLoadMore = false;
	private boolean scrollAutoLoadMore = false;
	private boolean loadingMore;

	/** Raw y where the current pull started, or -1 when no pull is being tracked. */
	private float pullStartY = -1;
	private int firstVisibleItem;

	public PullToRefreshListView(Context context) {
		super(context);
		initViews(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		headerHeight = DensityUtil.dip2px(context, 50);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		headerText.setTextColor(Color.parseColor("#999999"));
		headerText.setText("下拉刷新");
		headerText.setHeight(headerHeight);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Hidden above the list until pulled down.
		header.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int padding = DensityUtil.dip2px(context, 12);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		footerText.setTextColor(Color.parseColor("#999999"));
		footerText.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
		footerContent.addView(footerProgress);
		footerContent.addView(footerText);
		footer.addView(footerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		updateFooter();

		setOnScrollListener(this);
	}

	public void setPullToRefreshListener(OnPullToRefreshListener listener) {
		this.listener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		updateFooter();
	}

	public void setScrollAutoLoadMore(boolean scrollAutoLoadMore) {
		this.scrollAutoLoadMore = scrollAutoLoadMore;
	}

	/**
	 * The page asked for by onLoadMore has been added; another may be asked for.
	 */
	public void onLoadMoreComplete() {
		loadingMore = false;
		updateFooter();
	}

	private void loadMore() {
		if (!canLoadMore || loadingMore || listener == null) {
			return;
		}
		loadingMore = true;
		updateFooter();
		listener.onLoadMore();
	}

	private void updateFooter() {
		footerContent.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		footerText.setText(loadingMore ? "正在加载..." : "点击加载更多");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads once the list comes to rest with its last row (the footer) on screen.
		if (scrollAutoLoadMore && scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canRefresh) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullStartY = firstVisibleItem == 0 ? ev.getRawY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (pullStartY < 0 && firstVisibleItem == 0) {
					pullStartY = ev.getRawY();
				}
				if (pullStartY >= 0) {
					int pull = (int) ((ev.getRawY() - pullStartY) / PULL_RATIO);
					if (pull > 0) {
						setHeaderPull(pull);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pullStartY >= 0) {
					int pull = (int) ((ev.getRawY() - pullStartY) / PULL_RATIO);
					setHeaderPull(0);
					pullStartY = -1;
					if (ev.getAction() == MotionEvent.ACTION_UP && pull >= headerHeight && listener != null) {
						listener.onRefresh();
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Shows pull pixels of the header; past its full height it reads "松开刷新".
	 */
	private void setHeaderPull(int pull) {
		View header = (View) headerText.getParent();
		header.setPadding(0, pull - headerHeight, 0, 0);
		headerText.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
	}
}
