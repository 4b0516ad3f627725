package cn.obdelia.service;

import android.content.Intent;
import android.util.Log;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

/**
 * Result of the background avatar upload. A successful upload changes the profile on the server,
 * so the stored profile (image URLs included) is fetched again; failures are only logged.
 */
class UploadImgResponseHandler extends AsyncHttpResponseHandler {
	final UploadImgService service;

	UploadImgResponseHandler(UploadImgService service) {
		this.service = service;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Log.e("UploadImgService", service.getApplicationContext().getString(
				R.string.loading_server_failure));
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		BaseResponse response;
		try {
			response = JSON.parseObject(content, BaseResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (response == null) {
			return;
		}
		if (response.isSuccess()) {
			service.startService(new Intent(service.getApplicationContext(),
					RefreshUserInfoService.class));
		} else {
			LogUtil.e("UploadImgService", "头像上传失败：" + response.getMessage());
		}
	}
}
