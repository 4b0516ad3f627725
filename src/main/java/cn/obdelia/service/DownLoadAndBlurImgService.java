package cn.obdelia.service;

import android.app.IntentService;
import android.content.Intent;

import cn.obdelia.AppPreferences;

public class DownLoadAndBlurImgService extends IntentService {

	private final String imageUrl;
	public DownLoadAndBlurImgService() {
		super("DownLoadAndBlurImg");
		// The small image URL is read once, when the service instance is created.
		this.imageUrl = AppPreferences.getInstance(this).getImgUrls(null);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
