/*
 * Handles the server reply to the friend_add request sent by FriendsAdapter.acceptFriend. On
 * success it shows a long toast and sets status 2 on the contacts row whose ph_num matches the
 * friend's mobile number. If the database is closed, it logs instead of writing.
 */
package cn.obdelia.adapter;

import android.content.ContentValues;
import android.widget.Toast;

import cn.obdelia.datamodel.Friend;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class AddFriendResponseHandler extends AsyncHttpResponseHandler {

	final FriendsAdapter adapter;

	final Friend friend;

	AddFriendResponseHandler(FriendsAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Toast.makeText(adapter.context, "成功发送请求,请耐心等待对方验证", Toast.LENGTH_LONG).show();
		ContentValues values = new ContentValues();
		values.put("status", Integer.valueOf(2));
		if (!adapter.database.isOpen()) {
			LogUtil.d(adapter.LOG_TAG, "检测到数据库已关闭");
		} else {
			adapter.database.update("contacts", values, "ph_num=?",
					new String[] { friend.getMobile() });
		}
	}

}
