package cn.obdelia.activity;

import cn.obdelia.common.net.FriendInfoResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Fills the friend detail screen with the friend's info when it was not passed in.
 */
class FriendInfoCallback extends AsyncHttpResponseHandler {

	final FriendDetailActivity activity;

	FriendInfoCallback(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			FriendInfoResponse response = JSON.parseObject(content, FriendInfoResponse.class);
			if (response != null && response.isSuccess() && response.getFriendInfo() != null) {
				activity.bindFriendInfo(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
