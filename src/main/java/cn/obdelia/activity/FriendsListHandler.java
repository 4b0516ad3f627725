package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.datamodel.Friend;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the friend list, {code, message, data: [friend]}, for the friends circle.
 */
class FriendsListHandler extends AsyncHttpResponseHandler {

	final FriendsCircleActivity activity;

	FriendsListHandler(FriendsCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// A reply arriving after the screen closed finds the contacts database closed.
		if (activity.destroyed) {
			return;
		}
		List<Friend> friends;
		try {
			BaseResponse response = JSON.parseObject(content, BaseResponse.class);
			if (!response.isSuccess()) {
				PopupMessageHelper.showMessageToast(activity, response.getMessage());
				return;
			}
			JSONObject body = JSON.parseObject(content);
			friends = body.get("data") != null ? JSON.parseArray(body.getString("data"), Friend.class)
					: new ArrayList<Friend>();
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
			return;
		}
		activity.showFriends(friends);
	}
}
