/*
 * Downloads the user's avatar in the background and shows it in avatarView. doInBackground
 * downloads the image URL from settings to the avatar path when Device.isAvaiableSpace(1) passes.
 * The ToolbarDownloadListener then decodes the file into this task's bitmap field. onPostExecute
 * copies it into avatarBitmap, recycles the decoded bitmap and falls back to icon_toolbar_me_click
 * if avatarBitmap is still null. It then sets the image.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import cn.obdelia.AppConfig;
import cn.obdelia.R;

import java.io.File;

import totem.util.Device;
import totem.util.DownloadUtils;

class ToolbarBitmapTask extends AsyncTask {
	final HomePageActivity activity;
	Bitmap bitmap = null;

	ToolbarBitmapTask(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void downloadAvatar(String... params) {
		try {
			File file = new File(AppConfig.ImagePaths.avatarPath);
			if(Device.isAvaiableSpace(1)) {
				DownloadUtils.download(activity.appSettings.getImgUrls(null), file, false, new ToolbarDownloadListener(this));
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void applyAvatar(Void result) {
		// If the listener never set a bitmap, the view is left unchanged.
		if(this.bitmap != null) {
			try {
				// The copy drops the bottom row of pixels, e.g. 100x100 becomes 100x99. A bitmap 1
				// pixel high gives a zero height, which throws; avatarBitmap then keeps its
				// earlier value.
				activity.avatarBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight() - 1);
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			if(this.bitmap != null && (!this.bitmap.isRecycled())) {
		    	this.bitmap.recycle();
		    	this.bitmap = null;
		    }

			if(activity.avatarBitmap == null) {
				activity.avatarBitmap = ((BitmapDrawable)activity.getResources().getDrawable(R.drawable.icon_toolbar_me_click)).getBitmap();
			}

			activity.avatarView.setImageBitmap(activity.avatarBitmap);
		}
	}

	protected Object doInBackground(Object[] params) {
		return this.downloadAvatar();
	}

	protected void onPostExecute(Object result) {
		this.applyAvatar(((Void)result));
	}
}
