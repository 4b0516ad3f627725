/*
 * Handles the end of the background image download for ImageLoadTask. It records the downloaded
 * path, decodes the image at screen width, blurs it into the fragment's blurBitmap, and saves the
 * blurred copy as a PNG. The chain this.owner.owner reaches the PersonalFragment that owns the
 * task, and that fragment's userStore keeps both the source path and the blur path.
 */
package cn.obdelia.fragment;

import android.graphics.Bitmap;
import android.util.Log;

import cn.obdelia.AppConfig;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import totem.util.DownloadUtils;

class BitmapDownloadListener implements DownloadUtils.DownloadListener {
    final ImageLoadTask owner;

    BitmapDownloadListener(ImageLoadTask loadTask) {
        this.owner = loadTask;
    }

    @Override
    public boolean isCanceled() {
        // Returning false means this listener never asks the download to stop.
        return false;
    }

    @Override
    public void downloaded() {
        this.owner.owner.userStore.setImgPaths(AppConfig.ImagePaths.backgroundImagePath);
        // The decode is bounded by screen width in both dimensions and reads the path back from
        // userStore, the one just stored.
        Bitmap sourceBitmap = ImageUtil.decodeBitmap(this.owner.owner.userStore.getImgPaths(null), AppConfig.screenWidth, AppConfig.screenWidth);
        if (sourceBitmap != null) {
            this.owner.owner.blurBitmap = BlurUtil.blurBitmap(sourceBitmap);
            // The source is recycled once the blurred copy exists, since only blurBitmap is set on
            // a view afterwards.
            if ((sourceBitmap != null) && (!sourceBitmap.isRecycled()))
                sourceBitmap.recycle();
            System.gc();
			FileOutputStream outputStream;
			try {
				outputStream = new FileOutputStream(new File(AppConfig.ImagePaths.blurImagePath));
				this.owner.owner.blurBitmap.compress(
						Bitmap.CompressFormat.PNG, 100,
						outputStream);
				outputStream.flush();
				outputStream.close();
				// The blur path is recorded only after the file is written and closed. An
				// IOException leaves the previously stored blur path in place.
				this.owner.owner.userStore.setBluredPath(AppConfig.ImagePaths.blurImagePath);
			} catch (FileNotFoundException e) {
				Log.e("PersonalFragment", "图片压缩存储失败");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("PersonalFragment", "图片压缩存储失败");
				e.printStackTrace();
			}
        }
    }

    @Override
    public void downloading(int i) {
    }
}
