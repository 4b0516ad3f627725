/*
 * Shows the user's coin balance in ProductListActivity. On failure, it shows the value saved in
 * AppPreferences, with "0" passed as the default. On success, it displays the parsed UserInfo
 * amount and saves it through appSettings.
 */
package cn.obdelia.activity;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.PersonalInfoResponse;
import cn.obdelia.datamodel.UserInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PersonalInfoResponseHandler extends AsyncHttpResponseHandler {
	final ProductListActivity activity;

	PersonalInfoResponseHandler(ProductListActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.coinCountView.setText(AppPreferences.getInstance(this.activity).getRtvCoin("0"));
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(String content) {
		super.onSuccess(content);

		try {
			PersonalInfoResponse response = JSON.parseObject(content, PersonalInfoResponse.class);

			// A null response or null user info returns early and leaves the shown balance as it
			// was.
			if (response == null) {
				return;
			}

			if (response.isSuccess()) {
				UserInfo userInfo = response.getUserInfo();

				if (userInfo == null) {
					return;
				}

				this.activity.coinCountView.setText((new StringBuilder()).append(userInfo.getRcAmount()).toString());
				this.activity.appSettings.setRtvCoin((new StringBuilder()).append(userInfo.getRcAmount()).toString());
			}

		} catch (Exception e) {
			// Parse errors are only logged, and the view keeps its earlier text.
			e.printStackTrace();
		}
	}
}
