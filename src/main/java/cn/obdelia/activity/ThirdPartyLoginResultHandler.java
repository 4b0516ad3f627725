/*
 * Handles the third-party login response for LoginActivity. A success with user info stores the
 * profile, linked third-party accounts, coin amount and set-top-box flags in AppPreferences. It
 * also opens the remote controller, starts the avatar download-and-blur service and calls
 * proceedAfterLogin. Failures, parse errors and non-success responses hide loading and show a
 * toast; onStart and onFinish add nothing to the base class.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.ThirdPartyLoginResponse;
import cn.obdelia.datamodel.UserInfo;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.service.DownLoadAndBlurImgService;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ThirdPartyLoginResultHandler extends AsyncHttpResponseHandler {
	
	final LoginActivity activity;

	ThirdPartyLoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Loading is hidden here, in the catch and in the non-success branch, because onFinish
		// leaves it alone.
		activity.hideLoading();
		PopupMessageHelper.showMessageToastRes(activity,
				R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		ThirdPartyLoginResponse response = null;

		try {
			response = JSON.parseObject(content,
					ThirdPartyLoginResponse.class);
			// Calling a method on the result sends a null parse into the catch, so an empty body
			// gets the data-format toast.
			response.getMessage();
		} catch (Exception e) {
			activity.hideLoading();
			PopupMessageHelper.showMessageToastRes(activity,
					R.string.data_format_error);
			return;
		}

		if (response != null && response.isSuccess()) {

			LogUtil.d("detail" + response.toString());
			UserInfo userInfo = response.getUserInfo();
			// A success without user info stores nothing, does not proceed and leaves the loading
			// view as it is.
			if (userInfo != null) {
				AppPreferences appPreferences = AppPreferences
						.getInstance(activity);

				// 基本信息默认保存
				appPreferences.setUid(userInfo.getUserId());

				// The uid is stored before the remote controller is opened, and the other fields
				// follow.
				RemoteController.getController().open();
				appPreferences.setNickname(userInfo.getUserName());
				appPreferences.setLoginType(userInfo.getLoginType());
				appPreferences.setGender(userInfo.getMale());
				appPreferences.setPhNum(userInfo.getPhNum());
				appPreferences.setBirthday(userInfo.getBirthday());

				// Both image URLs are saved before the blur service is started below.
				appPreferences.setImgUrl(userInfo.getImgUrl());
				appPreferences.setImgUrls(userInfo.getImgUrlS());
				// 下载并模糊头像
				activity.startService(new Intent(activity,
						DownLoadAndBlurImgService.class));

				appPreferences.setQqId(userInfo.getQqId());
				appPreferences.setQqToken(userInfo.getQqToken());
				appPreferences.setQqName(userInfo.getQqName());
				appPreferences.setSinaId(userInfo.getSinaId());
				appPreferences.setSinaToken(userInfo.getSinaToken());
				appPreferences.setSinaName(userInfo.getSinaName());
				appPreferences.setWxId(userInfo.getWxId());
				appPreferences.setWxToken(userInfo.getWxToken());
				appPreferences.setWxName(userInfo.getWxName());
				// The coin amount is stored as a string built by concatenation.
				appPreferences.setRtvCoin(userInfo.getRcAmount() + "");

				appPreferences.setFirstBindStb(userInfo.getIsFirstBindStb());
				appPreferences.setBindStb(userInfo.getIsBindStb());
				appPreferences.setRcBonus(userInfo.getReBonus());
				
				// This runs only after every field above has been stored.
				activity.proceedAfterLogin();
			}

		} else {
			activity.hideLoading();
			PopupMessageHelper.showMessageToast(activity,
					response.getMessage());
		}
	}
}
