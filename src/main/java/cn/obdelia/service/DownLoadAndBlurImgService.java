/*
 * Runs in order: reads the small image URL, downloads it to the background path, records that
 * path, decodes it bounded by the screen width, blurs it, writes a PNG and records that path. Any
 * exception is logged and skips the rest.
 */
package cn.obdelia.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;

import totem.util.DownloadUtils;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * Downloads the user's small image after a login, stores its path (getImgPaths) and a blurred copy
 * (getBluredPath), which the personal page shows as its background.
 */
public class DownLoadAndBlurImgService extends IntentService {

	public DownLoadAndBlurImgService() {
		super("DownLoadAndBlurImg");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String imageUrl = AppPreferences.getInstance(getApplicationContext()).getImgUrls(null);
		// With no stored URL, nothing is downloaded and no preference changes.
		if (StringUtil.isNullOrEmpty(imageUrl)) {
			return;
		}
		AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
		try {
			DownloadUtils.download(imageUrl, new File(AppConfig.ImagePaths.backgroundImagePath), false, null);
			// The path is recorded before decoding, so a failed decode leaves the image path set
			// while the blurred path keeps its old value.
			preferences.setImgPaths(AppConfig.ImagePaths.backgroundImagePath);
			Bitmap source = ImageUtil.decodeBitmap(AppConfig.ImagePaths.backgroundImagePath,
					AppConfig.screenWidth, AppConfig.screenWidth);
			if (source == null) {
				return;
			}
			Bitmap blurred = BlurUtil.blurBitmap(source);
			// The source is recycled before the blurred bitmap is compressed, so blurBitmap has to
			// return a separate bitmap.
			source.recycle();
			FileOutputStream out = new FileOutputStream(new File(AppConfig.ImagePaths.blurImagePath));
			blurred.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// Set only after the file is written and closed.
			preferences.setBluredPath(AppConfig.ImagePaths.blurImagePath);
		} catch (Exception e) {
			LogUtil.e("DownLoadAndBlurImgService", "头像下载失败: " + e);
		}
	}
}
