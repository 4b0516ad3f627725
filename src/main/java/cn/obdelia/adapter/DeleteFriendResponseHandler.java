/*
 * Reply handler for the friend_delete request sent by FriendsAdapter.removeFriend. A failure only
 * shows a server-busy toast, and the locally removed row stays removed.
 */
package cn.obdelia.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.obdelia.util.ToastHelper;

class DeleteFriendResponseHandler extends AsyncHttpResponseHandler {
	final FriendsAdapter adapter;

	DeleteFriendResponseHandler(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastHelper.showToast(adapter.context, "服务器忙");
		super.onFailure(error, content);
	}

}
