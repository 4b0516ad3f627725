package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.ToastHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Result of a friend request sent from the detail screen: the button then waits for the other
 * side's answer (status 2, 等待验证).
 */
class AddFriendCallback extends AsyncHttpResponseHandler {

	final FriendDetailActivity activity;

	AddFriendCallback(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastHelper.showToast(activity, activity.getString(R.string.loading_server_failure));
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
			ToastHelper.showToast(activity, "成功发送请求,请耐心等待对方验证");
			activity.friendStatus = 2;
			activity.updateAddButton();
		} else if (response != null) {
			ToastHelper.showToast(activity, response.getMessage());
		} else {
			ToastHelper.showToast(activity, activity.getString(R.string.data_format_error));
		}
	}
}
