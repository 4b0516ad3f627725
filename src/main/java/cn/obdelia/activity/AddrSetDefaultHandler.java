/*
 * Handles the server reply to an address-default request for AddrAddActivity: the loading view
 * shows in onStart and hides in onFinish. onSuccess closes the screen only when the reply parses
 * and reports success.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.AddressSetDefultResponse;

import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddrSetDefaultHandler extends AsyncHttpResponseHandler {
	final AddrAddActivity activity;

	AddrSetDefaultHandler(AddrAddActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}

	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	public void onSuccess(int statusCode, String s) {
		super.onSuccess(statusCode, s);
		AddressSetDefultResponse response = null;
		try {
			// A body that fails to parse is printed and leaves response null, so it falls through
			// to the failure toast below.
			response = JSON.parseObject(
					s, AddressSetDefultResponse.class);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (response != null && response.isSuccess())
			activity.finish();
		else
			PopupMessageHelper.showMessageToast(activity, "设置失败");
	}
}
