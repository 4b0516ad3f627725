/*
 * Receives Universal Image Loader callbacks for the GhsBuyShareWindow share image, and only
 * completion does any work. It scales the bitmap through BitmapUtil.scaleBitmap with 120 and 120
 * and writes the result to a file with FileUtil. It then stores the file path in the window's
 * shareImagePath for buildShareParams, and any exception leaves that path unchanged.
 */
package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import cn.obdelia.util.BitmapUtil;
import totem.util.FileUtil;

class ShareImageLoadListener implements ImageLoadingListener {
	final GhsBuyShareWindow window;

	ShareImageLoadListener(GhsBuyShareWindow window) {
		this.window = window;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		File tmpFile;  
			try {
				tmpFile = FileUtil.createBitmapFile(BitmapUtil.scaleBitmap(loadedImage,120,120));
		   this.window.shareImagePath = tmpFile.getAbsolutePath() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
