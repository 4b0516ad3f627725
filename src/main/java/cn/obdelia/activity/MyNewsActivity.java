package cn.obdelia.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.MyNewsAdapter;
import cn.obdelia.net.ApiClient;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.UnReadNewsRequest;
import cn.obdelia.datamodel.MyNewsData;
import cn.obdelia.widget.UploadView;

import com.alibaba.fastjson.JSON;
import com.haxor.asynchttp.client.StringHttpResponseHandler;

import java.util.List;

import totem.widget.HighlightImageButton;

/**
 * Shows unread messages 10 per page. Pulling up loads older messages keyed by the id of the last
 * message shown.
 */
public class MyNewsActivity extends BaseActivity implements UploadView.OnPullDownListener {

	UploadView uploadView;
	ListView newsListView;
	View failedLoadingView;
	View emptyView;
	MyNewsAdapter newsAdapter;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		HighlightImageButton backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		TextView titleView = (TextView) findViewById(R.id.navigation_title_textView);
		titleView.setText("我的消息");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		uploadView = (UploadView) findViewById(R.id.lv_my_news);
		newsListView = uploadView.getListView();
		newsListView.setScrollingCacheEnabled(false);
		// setOverScrollMode exists from API 9, hence the check for SDK_INT above 8.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			newsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		uploadView.setOnPullDownListener(MyNewsActivity.this);
		failedLoadingView = findViewById(R.id.ll_failed_loading);
		emptyView = findViewById(R.id.view_none);
	}

	/**
	 * 重新加载未读的消息
	 */
	private void loadUnreadNews() {
		showLoading();
		UnReadNewsRequest request = new UnReadNewsRequest();
		//默认读取最新的10条数据。
		request.setLast_message_id("0");
		// The page size must stay equal to the 10 checked in both success handlers. A shorter page
		// disables load-more.
		request.setPage_size(10);
		ApiClient.post("personal/unread", request, new StringHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				hideLoading();
				List<MyNewsData> newList = JSON.parseArray(content, MyNewsData.class);
				emptyView.setVisibility(newList.isEmpty() ? View.VISIBLE : View.GONE);
				if (newList.size() < 10) {
					uploadView.setCanLoadMore(false);
				}
				// The adapter is created only when this first request succeeds. onLoadMore depends
				// on it existing and holding at least one message.
				newsAdapter = new MyNewsAdapter(MyNewsActivity.this);
				newsAdapter.setNewsList(newList);
				newsListView.setAdapter(newsAdapter);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_news);
		initViews();
		loadUnreadNews();
	}

	/**
	 * 加载已显示消息之前的历史消息
	 */
	@Override
	public void onLoadMore() {
		UnReadNewsRequest request = new UnReadNewsRequest();
		List<MyNewsData> newsList = newsAdapter.getNewsList();
		// Paging continues from the last, oldest message shown. An empty list here would fail on
		// get(-1).
		int lastPosition = newsList.size() - 1;
		request.setLast_message_id(newsList.get(lastPosition).getMessage_id());
		request.setPage_size(10);
		ApiClient.post("personal/unread", request, new StringHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				List<MyNewsData> newList = JSON.parseArray(content, MyNewsData.class);
				if (newList.size() < 10) {
					uploadView.setCanLoadMore(false);
				}
				newsAdapter.addNewsList(newList);
				uploadView.onLoadMoreComplete();
				newsAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same finish-and-slide path as the navigation button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
