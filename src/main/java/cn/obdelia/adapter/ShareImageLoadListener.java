/*
 * Receives the loaded share image, scales it and writes it to a file. It then stores that file's
 * path in the adapter's imagePath, which the share intent and the WeChat params read later. The
 * cancel, fail and start callbacks do nothing, so imagePath stays unset if loading does not
 * complete.
 */
package cn.obdelia.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import totem.util.FileUtil;
import totem.util.LogUtil;

class ShareImageLoadListener implements ImageLoadingListener {

    final ShareOrderAdapter owner;
	
	ShareImageLoadListener(ShareOrderAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		try {
			// Scaled with the arguments 160 and 240 before saving. Any exception from scaling or
			// writing is only printed, and imagePath keeps its old value.
			Bitmap fBitmap = BitmapUtil.scaleBitmap(arg2, 160, 240);
			File f = FileUtil.createBitmapFile(fBitmap);
			LogUtil.d("getWidth:" + fBitmap.getWidth() + " getWidth:"
					+ fBitmap.getHeight());
			owner.imagePath = f.getAbsolutePath();
			LogUtil.d("imagePath1:" + owner.imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
}
