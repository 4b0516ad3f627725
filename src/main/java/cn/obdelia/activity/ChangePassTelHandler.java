/*
 * Handles the server reply to a password change on PersonalChangePass, and shows a loading view
 * from onStart until onFinish. An unparsable or null reply shows a format-error toast, and a
 * refusing reply shows the server's message. On success it logs the raw reply, shows a success
 * toast, opens PersonalUserDetail and finishes the current screen with a slide animation.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.TelMsgResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ChangePassTelHandler extends AsyncHttpResponseHandler {

	final PersonalChangePass activity;

	ChangePassTelHandler(PersonalChangePass host) {
		activity = host;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity,
				R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingResId(R.string.loading);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		TelMsgResponse response;

		try {
			response = JSON.parseObject(content,
					TelMsgResponse.class);
			// getMessage is called only so that a null parse result throws into the format-error
			// path.
			response.getMessage();
		} catch (Exception e) {
			PopupMessageHelper.showMessageToastRes(activity,
					R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			LogUtil.d("PersonalChangePass" + content);
			Intent intent = new Intent(activity, PersonalUserDetail.class);
			PopupMessageHelper.showPopupToast(activity,
					activity.getResources().getString(R.string.update_success));
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		} else {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
	}

}
