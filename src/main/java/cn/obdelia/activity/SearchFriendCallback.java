package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.FriendInfoResponse;
import cn.obdelia.datamodel.FriendInfo;
import cn.obdelia.util.ToastHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 查找好友的结果：找到的用户在好友详情页中打开，详情页直接使用这里得到的资料
 */
class SearchFriendCallback extends AsyncHttpResponseHandler {

	final FriendAddSubActivity activity;

	SearchFriendCallback(FriendAddSubActivity activity) {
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
		ToastHelper.showToast(activity, activity.getString(R.string.loading_server_failure));
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		FriendInfoResponse response = null;
		try {
			response = JSON.parseObject(content, FriendInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response == null) {
			ToastHelper.showToast(activity, activity.getString(R.string.data_format_error));
			return;
		}
		FriendInfo info = response.getFriendInfo();
		if (!response.isSuccess() || info == null) {
			ToastHelper.showToast(activity, response.getMessage());
			return;
		}
		Intent intent = new Intent(activity, FriendDetailActivity.class);
		intent.putExtra("friendId", info.getReadtvId());
		intent.putExtra("FriendInfo", response);
		intent.putExtra("headUrl", info.getImgUrl());
		intent.putExtra("readtvName", info.getNickName());
		intent.putExtra("remarkName", info.getRemarkName());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
