/*
 * Handles the response to sending a phone verification code from LoginActivity. A success logs an
 * analytics event and opens RegisterVerifyActivity with the phone number, the activity's mode and
 * any jump target, then records the login activity in BaseActivity.finishedActivities. Failures
 * and non-success responses show a toast, and loading is shown from onStart to onFinish.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 发送手机验证码result handler
 * 
 */
class TelRegisterSendHandler extends AsyncHttpResponseHandler {

	final LoginActivity activity;
	final String phoneNumber;

	TelRegisterSendHandler(LoginActivity registerTelActivity, String phoneNumber) {
		this.activity = registerTelActivity;
		this.phoneNumber = phoneNumber;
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

		TelMsgResponse response = null;

		try {
			// A parse exception shows the data-format toast. A null result, such as one from an
			// empty body, passes both branches below and shows no message.
			response = JSON.parseObject(content, TelMsgResponse.class);
		} catch (Exception e) {
			PopupMessageHelper.showMessageToastRes(activity,
					R.string.data_format_error);
			return;
		}

		if (response != null && response.isSuccess()) {

			MobclickAgent.onEvent(activity,"regTelSendVerify","手机注册");
			LogUtil.d("RegisterTelActivity" + content);
			Intent intent = new Intent(activity, RegisterVerifyActivity.class);
			intent.putExtra("phNum", phoneNumber);
			intent.putExtra("starterID", activity.mode);
			
			// The jump class and jump intent are added only when they are set; absent ones are
			// left out of the intent.
			if (!StringUtil.isNullOrEmpty(activity.toJumpClass)){
				intent.putExtra("toJumpClass", activity.toJumpClass);
			}
			if (activity.jumpIntent != null){
				intent.putExtra("intent", activity.jumpIntent);
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			// The contains check keeps the activity from being added twice when a code is sent
			// again.
			if (!BaseActivity.finishedActivities.contains(activity)) {
				BaseActivity.finishedActivities.add(activity);
			}
		} else if (response != null) {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
	}
}
