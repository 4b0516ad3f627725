/*
 * Reply handler for the friend_relation_result request sent when a friend request is accepted. A
 * failure only shows a server-busy toast, and the local change stays.
 */
package cn.obdelia.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.obdelia.util.ToastHelper;

class RelationResultResponseHandler extends AsyncHttpResponseHandler {
	final FriendsAdapter adapter;

	RelationResultResponseHandler(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastHelper.showToast(adapter.context, "服务器忙");
		super.onFailure(error, content);
	}
}
