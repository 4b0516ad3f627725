/*
 * Downloads the background and head images for a PersonalFragment on a background thread, then
 * shows them on the main thread. Each download gets its own listener, which decodes the file into
 * the fragment's bitmaps. onPostExecute then sets those bitmaps on the icon and background views.
 */
package cn.obdelia.fragment;

import android.os.AsyncTask;

import cn.obdelia.AppConfig;

import java.io.File;

import totem.util.Device;
import totem.util.DownloadUtils;

class ImageLoadTask extends AsyncTask {
	final PersonalFragment owner;

	ImageLoadTask(PersonalFragment fragment) {
		this.owner = fragment;
	}

	protected Boolean downloadImages(String... params) {
		// Stays null when Device.isAvaiableSpace(1) is false. showImages then unboxes null inside
		// its try, so nothing is shown.
		Boolean SUCCESS = null;
		try {
			File backgroundImageFile = new File(AppConfig.ImagePaths.backgroundImagePath);
			File headImageFile = new File(AppConfig.ImagePaths.headImagePath);
			if (Device.isAvaiableSpace(1)) {
				DownloadUtils.DownloadListener headDownloadListener = new HeaderDownloadListener(
						this);
				// The image URLs come from the fragment's userStore; the background listener also
				// produces the blurred bitmap.
				DownloadUtils.download(owner.userStore.getImgUrls(null), backgroundImageFile,
						false, new BitmapDownloadListener(this));
				DownloadUtils.download(owner.userStore.getImgUrl(null),
						headImageFile, false, headDownloadListener);
				SUCCESS = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return SUCCESS;
	}

	protected void showImages(Boolean result) {
		try {
			// Both views are set only when the head bitmap exists and the result is true.
			if ((this.owner.headBitmap != null) && (result)) {
				this.owner.iconView.setImageBitmap(this.owner.headBitmap);
				this.owner.backgroundView
						.setImageBitmap(this.owner.blurBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadImages();
	}

	@Override
	protected void onPostExecute(Object result) {
		showImages((Boolean) result);
	}

}
