/*
 * Sends an empty personal-info request through ApiRequests.getPersonalInfo. The
 * UserInfoResponseHandler, which holds this service, stores the returned profile.
 */
package cn.obdelia.service;

import android.app.IntentService;
import android.content.Intent;

import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.net.ApiRequests;

public class RefreshUserInfoService extends IntentService {

	public RefreshUserInfoService() {
		super("RefreshUserInfoImgService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		PersonalInfoRequest request = new PersonalInfoRequest();
		ApiRequests.getPersonalInfo(request, new UserInfoResponseHandler(this));
	}
}
