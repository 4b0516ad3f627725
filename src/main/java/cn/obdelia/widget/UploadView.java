package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import totem.util.DensityUtil;

/**
 * List container that loads older entries at its end. It wraps a ListView (getListView) whose
 * footer reads "查看更多"; a tap on the footer, or with setPullMode(true, n) simply scrolling to
 * within n rows of the end, calls OnPullDownListener.onLoadMore once. The footer then shows
 * "正在加载..." until the screen reports the page through onLoadMoreComplete or setCanLoadMore, or
 * until new rows show up in the list.
 * While setCanLoadMore(false) is in force the footer is hidden and nothing more is loaded.
 */
public class UploadView extends FrameLayout {

	/**
	 * Asked for the next (older) page.
	 */
	public interface OnPullDownListener {
		void onLoadMore();
	}

	private ListView listView;

	/** Wraps footerContent, so hiding the content leaves no empty row. */
	private LinearLayout footerView;

	private LinearLayout footerContent;

	private ProgressBar footerProgress;

	private TextView footerText;

	private OnPullDownListener pullDownListener;

	/** Whether there are more entries to load. */
	private boolean canLoadMore = true;

	/** Whether a load is running, between onLoadMore and its completion. */
	private boolean loading;

	/** Whether reaching the end loads by itself, without a tap on the footer. */
	private boolean autoLoadMore;

	/** How many rows before the end the automatic load starts. */
	private int autoLoadDistance;

	/** Row count of the list when the running load started. */
	private int loadingItemCount;

	public UploadView(Context context) {
		super(context);
		initViews(context);
	}

	public UploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		listView = new ListView(context);
		listView.setCacheColorHint(Color.TRANSPARENT);

		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int padding = DensityUtil.dip2px(context, 12);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerText = new TextView(context);
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		footerText.setTextColor(Color.parseColor("#999999"));
		footerText.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
		footerText.setText("查看更多");
		footerContent.addView(footerProgress);
		footerContent.addView(footerText);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Added before any adapter, as older ListViews require.
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(new AutoLoadScrollListener());

		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.pullDownListener = listener;
	}

	/**
	 * Turns the automatic load at the end on or off. With enable and distance 2 the next page is
	 * asked for as soon as the row two places before the end (the footer counts) shows.
	 */
	public void setPullMode(boolean enable, int distance) {
		this.autoLoadMore = enable;
		this.autoLoadDistance = distance;
	}

	/**
	 * Whether more entries exist. Either way the running load, if any, is over: the footer goes
	 * back to "查看更多", or disappears when there is nothing more.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		this.loading = false;
		updateFooter();
	}

	/**
	 * The page asked for has been added; the next one may be asked for.
	 */
	public void onLoadMoreComplete() {
		this.loading = false;
		updateFooter();
	}

	private void loadMore() {
		if (loading || !canLoadMore || pullDownListener == null) {
			return;
		}
		loading = true;
		loadingItemCount = listView.getCount();
		updateFooter();
		pullDownListener.onLoadMore();
	}

	private void updateFooter() {
		footerContent.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerText.setText(loading ? "正在加载..." : "查看更多");
	}

	/**
	 * A running load also ends when rows have been added to the list, for screens that do not
	 * report it. The automatic load starts only when the list holds rows of its own, so an empty
	 * list never asks for the page after nothing.
	 */
	private class AutoLoadScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (loading && totalItemCount != loadingItemCount) {
				onLoadMoreComplete();
			}
			if (!autoLoadMore) {
				return;
			}
			int rows = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
			int lastVisible = firstVisibleItem + visibleItemCount - 1;
			if (rows > 0 && lastVisible >= totalItemCount - autoLoadDistance) {
				loadMore();
			}
		}
	}
}
