/*
 * Parses a promotion-activity response for ActivityInfoWebViewActivity and acts on it. A non-empty
 * title becomes the page title, and the activity URL is stored as baseUrl. A logged-in user then
 * gets the page loaded with their user id appended. For a logged-out user, pendingLoad is set and
 * login starts instead. Failures are ignored, and parse errors are only printed.
 */
package cn.obdelia.activity;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.PromActivityInfoResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

class ActivityInfoHandler extends AsyncHttpResponseHandler {

	final ActivityInfoWebViewActivity activity;

	ActivityInfoHandler(ActivityInfoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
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
	public void onSuccess(int arg0, String responseBody) {
		super.onSuccess(arg0, responseBody);

		try {
			PromActivityInfoResponse response = JSON.parseObject(responseBody,
					PromActivityInfoResponse.class);
			// A null response, an unsuccessful result or missing activity info all leave the
			// activity untouched.
			if (response != null && response.isSuccess()) {
				PromActivityInfoResponse.PromActivityInfo info = response.getActivityInfo();
				if (info != null) {
					if (!StringUtil.isNullOrEmpty(info.getActivityTitle())) {
						activity.setTitleText(info.getActivityTitle());
					}
					// baseUrl is stored before the login check, so it is also set on the path that
					// defers loading through pendingLoad.
					activity.baseUrl = info.getActivityUrl();
					if (activity.isLoggedIn()) {
						activity.fullUrl = activity.baseUrl + "?user_id="
								+ AppPreferences.getInstance(activity).getUid(0);
						activity.loadUrl(activity.fullUrl);
					} else {
						activity.pendingLoad = true;
						activity.startLoginWithClass(false, null);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
