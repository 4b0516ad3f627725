package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.ToastHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Result of accepting a friend request from the detail screen: the user is a friend (status 3)
 * afterwards.
 */
class AcceptFriendCallback extends AsyncHttpResponseHandler {

	final FriendDetailActivity activity;

	AcceptFriendCallback(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastHelper.showToast(activity, "服务器忙");
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		BaseResponse response = null;
		try {
			response = JSON.parseObject(content, BaseResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response != null && response.isSuccess()) {
			activity.friendStatus = 3;
			activity.updateAddButton();
		} else if (response != null) {
			ToastHelper.showToast(activity, response.getMessage());
		} else {
			ToastHelper.showToast(activity, activity.getString(R.string.data_format_error));
		}
	}
}
