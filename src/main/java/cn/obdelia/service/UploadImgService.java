/*
 * Uploads the file at the upload image path in an UploadImgRequest. The reply goes to an
 * UploadImgResponseHandler that holds this service.
 */
package cn.obdelia.service;

import android.app.IntentService;
import android.content.Intent;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.UploadImgRequest;
import cn.obdelia.net.ApiRequests;

import java.io.File;

public class UploadImgService extends IntentService {
	/**
	 * Set up from the application-wide context when the instance is constructed, before the
	 * service's own context exists.
	 */
	AppPreferences userStore = AppPreferences.getInstance(App.getContext());

	public UploadImgService() {
		super("UploadImgService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		 UploadImgRequest request = new UploadImgRequest();
		 // The file is not checked for existence here.
		 File oriFile = new File(AppConfig.ImagePaths.uploadImgPath);
		 request.setFile(oriFile);
		 ApiRequests.uploadImage(request, new UploadImgResponseHandler(this));

	}

}
