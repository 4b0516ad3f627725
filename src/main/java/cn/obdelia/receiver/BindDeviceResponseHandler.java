package cn.obdelia.receiver;

import cn.obdelia.App;
import cn.obdelia.common.net.BaseResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

/**
 * Result of binding the push token to the logged-in account (personal/bind_device). Once the
 * server has accepted it the token is kept as the device token; a failure is only logged, since
 * the next start binds again.
 */
class BindDeviceResponseHandler extends AsyncHttpResponseHandler {

	final String deviceToken;

	BindDeviceResponseHandler(String deviceToken) {
		this.deviceToken = deviceToken;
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
			App.getPreferences().setDeviceToken(deviceToken);
		} else {
			LogUtil.e("BindDevice", "bind_device refused: " + content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		LogUtil.e("BindDevice", "bind_device failed: " + error);
	}
}
