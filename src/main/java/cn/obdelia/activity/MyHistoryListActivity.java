/*
 * Shows the locally stored watch history in pages of 20 read from WatchHistoryStore. initViews
 * resets the store's paging position and reads the first page; scrolling to the end calls
 * onLoadMore, which appends the next page. A "清除历史" action in the title bar, shown only when there
 * is history, erases all of it after confirmation. Pull-to-refresh is switched off, so onRefresh
 * has nothing to do.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.WatchHistoryAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.WatchHistory;
import cn.obdelia.util.WatchHistoryStore;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.PullToRefreshListView;

import java.util.ArrayList;

public class MyHistoryListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshListView.OnPullToRefreshListener {

	PullToRefreshListView listView;
	ArrayList<WatchHistory> histories;
	WatchHistoryAdapter historyAdapter;
	TextView recentView;
	LinearLayout emptyLayout;

	private void bindClickListeners() {
		getNavigationLeftButton().setOnClickListener(this);

	}

	private void initViews() {
		setTitleText("观看历史");
		// The paging position is held by WatchHistoryStore, not by this activity, so it is set
		// before the first page is read.
		WatchHistoryStore.setOffset(-1);
		listView = (PullToRefreshListView) findViewById(R.id.lv_history);
		recentView = (TextView) findViewById(R.id.tv_history_zuijin);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_history_list_none);
		listView.setScrollAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setPullToRefreshListener(this);
		histories = WatchHistoryStore.loadFirstPage(20);
		// With no history, the list and its "recent" header are hidden in favour of the empty
		// layout, and the clear action is never enabled.
		if (histories == null || histories.size() == 0) {
			listView.setVisibility(View.GONE);
			recentView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			((TextView) getNavigationRightText()).setText("清除历史");
			getNavigationRightText().setOnClickListener(this);
			setRightButtonVisible(true);
		}
		// Load-more is enabled only when the first page is full. For example, 19 rows means there
		// is nothing more, while 20 rows allows another read; if that read comes back empty,
		// onLoadMore switches load-more off.
		if (histories != null && histories.size() >= 20) {
			listView.setCanLoadMore(true);

		}
		historyAdapter = new WatchHistoryAdapter(this);
		historyAdapter.setHistories(histories);
		listView.setAdapter(historyAdapter);
	}

	private void showClearConfirm() {
		final ConfirmDialog2 confirm = new ConfirmDialog2(this);
		((TextView) confirm.getWindow().findViewById(
				R.id.confirm_dialog_content)).setText("确认要清除全部的历史?");
		confirm.show();
		confirm.setConfirmButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The store is cleared first. Then the same list object the adapter holds is
				// emptied and the adapter notified, so the list matches the store.
				WatchHistoryStore.clearAllWatchHistory();
				histories.clear();
				historyAdapter.notifyDataSetChanged();
				// The clear action is hidden and its listener removed, so it cannot run again on
				// an empty history.
				setRightButtonVisible(false);
				((TextView) getNavigationRightText()).setText("");
				getNavigationRightText().setOnClickListener(null);
				listView.setVisibility(View.GONE);
				recentView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				confirm.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history_list);
		initViews();
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finish();
			// The slide animation matches the one in onBackPressed, so both ways out look the
			// same.
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.navigation_right_text:
			showClearConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Pages are appended to the list the adapter already holds, so notifyDataSetChanged is
		// enough to show them.
		if (histories != null) {
			ArrayList<WatchHistory> wh = WatchHistoryStore.loadNextPage(20);
			if (wh != null && wh.size() > 0) {
				histories.addAll(wh);
				historyAdapter.notifyDataSetChanged();
			} else {
				// An empty or null page means the history is used up, and load-more stops for
				// good.
				listView.setCanLoadMore(false);
			}
			// Called in both branches so the list leaves its loading state.
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
