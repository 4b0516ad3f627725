package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.MyFriendsAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.MyFriendListResponse;
import cn.obdelia.common.net.MyFriendlListRequest;
import cn.obdelia.datamodel.MyFriendDetail;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import totem.util.Device;

/**
 * 我的好友列表。 Pages hold 10 friends: the first request starts from id 0, later ones from the id
 * of the last friend shown.
 */
public class MyFriendlListActivity extends BaseActivity implements View.OnClickListener {

	private static final int PAGE_SIZE = 10;

	ListView friendListView;
	MyFriendsAdapter friendAdapter;
	MyFriendListResponse friendResponse;
	/** 最近一页的好友 */
	List<MyFriendDetail> friends = new ArrayList<MyFriendDetail>();
	/** 列表底部的“加载更多” */
	TextView loadMoreView;
	/**
	 * True until the first page arrives; MyFriendListHandler builds the adapter on that page and
	 * appends later ones.
	 */
	boolean canLoadMore = true;
	private LinearLayout noDataLayout;

	private void initViews() {
		setTitleText("我的好友");
		getNavigationLeftButton().setOnClickListener(new MyFriendsBackClickListener(this));
		View footView = getLayoutInflater().inflate(R.layout.footer_consume_list_load_more, null);
		loadMoreView = (TextView) footView.findViewById(R.id.tv_concume_list_loadMore);
		loadMoreView.setOnClickListener(this);
		friendListView = (ListView) findViewById(R.id.lv_my_friends);
		// Added before any adapter is set, which older Android versions require.
		friendListView.addFooterView(footView);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_my_friends_none);
	}

	/**
	 * 加载一页好友。 Offline nothing is requested.
	 */
	private void loadFriends() {
		if (!Device.hasInternet(this)) {
			return;
		}
		long lastId = 0;
		if (friendAdapter != null && friends.size() > 0) {
			lastId = friends.get(friends.size() - 1).getId();
		}
		ApiRequests.getFriends(new MyFriendlListRequest(lastId, PAGE_SIZE), new MyFriendListHandler(this));
	}

	/**
	 * 没有好友：显示空页面。 showFriendList does the reverse.
	 */
	void showEmptyView() {
		noDataLayout.setVisibility(View.VISIBLE);
		friendListView.setVisibility(View.GONE);
	}

	void showFriendList() {
		noDataLayout.setVisibility(View.GONE);
		friendListView.setVisibility(View.VISIBLE);
	}

	final void exitPage() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_concume_list_loadMore) {
			loadFriends();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friend_list);
		initViews();
		loadFriends();
	}
}
