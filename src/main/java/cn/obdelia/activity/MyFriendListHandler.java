/*
 * Handles one page of the friend list for MyFriendlListActivity. The activity's canLoadMore flag
 * marks the first page, which clears the flag and builds the adapter; each later page is appended
 * to that adapter. A hasMore of 0 sets the load-more view to its finished text and stops it being
 * clickable; loading is shown from onStart to onFinish.
 */
package cn.obdelia.activity;

import cn.obdelia.adapter.MyFriendsAdapter;
import cn.obdelia.common.net.MyFriendListResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

 class MyFriendListHandler extends AsyncHttpResponseHandler {
	
	final MyFriendlListActivity activity;
	
	MyFriendListHandler(MyFriendlListActivity myFriendlListActivity){
		activity = myFriendlListActivity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	     
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override 
	public void onSuccess(int statusCode, String content) {

		activity.friendResponse = JSON.parseObject(content,
				MyFriendListResponse.class);
		// A response without a friend list changes nothing beyond storing the response.
		if (activity.friendResponse.getMyFriendsList() != null) {
			activity.friends = activity.friendResponse.getMyFriendsList();
			LogUtil.d("onSuccess", "myFriendListSize: "
					+ activity.friends.size());

			if (activity.canLoadMore) {
				// The flag is cleared before the empty check, so an empty first page still counts
				// as loaded.
				activity.canLoadMore = false;
				if (activity.friendResponse.getHasMore() == 0) {
					activity.loadMoreView.setText("已加载全部");
					activity.loadMoreView.setClickable(false);
				}
				// An empty first page shows the empty view and returns before any adapter is
				// created.
				if(activity.friends.size() == 0){
					activity.showEmptyView();
					return;
				}
				activity.showFriendList();
				activity.friendAdapter = new MyFriendsAdapter(activity, activity.friends);
				activity.friendListView.setAdapter(activity.friendAdapter);
			} else {
				if (activity.friendResponse.getHasMore() == 0) {
					activity.loadMoreView.setText("已加载全部");
					activity.loadMoreView.setClickable(false);
				}
				// Later pages rely on the adapter built on the first page.
				activity.friendAdapter.addData(activity.friends);
				activity.friendAdapter.notifyDataSetChanged();
			}

		}
		super.onSuccess(statusCode, content);

	}
}
