/*
 * Handles the version-check reply by parsing the JSON into a VersionInfoResponse. When VersionUtil
 * reports the latest version as newer than the activity's versionName, it asks the activity to
 * show the version dialog. A parse error shows the data_format_error toast, and a null or
 * unsuccessful response shows a "数据异常" toast. Failure, start and finish only defer to the
 * superclass.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.VersionInfoResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;
import totem.util.VersionUtil;

class VersionInfoResponseHandler extends AsyncHttpResponseHandler {
	final HomePageActivity activity;

	VersionInfoResponseHandler(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		VersionInfoResponse response = null;
		try {
			response = JSON.parseObject(content, VersionInfoResponse.class);
		}
		catch(Exception e) {
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
			return;
		}

		if(response == null || !response.isSuccess()) {
			PopupMessageHelper.showMessageToast(activity, "数据异常");
		}
		else {
			LogUtil.d("VersionInfo" + response.toString());
			if(VersionUtil.isNewVersion(response.getVersionInfo().getLastestVersion(), activity.versionName)) {
				activity.showVersionDialog(response);
			}
		}
	}
}
