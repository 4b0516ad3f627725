package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Answer to an invite code sent to open the friends circle. A refused code shows the server's
 * message.
 */
class PrivilegeResponseHandler extends AsyncHttpResponseHandler {

	final RequestPrivilegeActivity activity;

	PrivilegeResponseHandler(RequestPrivilegeActivity activity) {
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
		BaseResponse response = null;
		try {
			response = JSON.parseObject(content, BaseResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response == null) {
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
		} else if (response.isSuccess()) {
			activity.onPrivilegeGranted();
		} else {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
	}
}
