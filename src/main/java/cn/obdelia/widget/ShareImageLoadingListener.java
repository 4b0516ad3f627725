/*
 * Turns the loaded program image into a file for WeChat shares. On success it passes the bitmap to
 * BitmapUtil.scaleBitmap with 120 and 120, writes the result with FileUtil.createBitmapFile and
 * stores the absolute path in the popup's shareImagePath. Cancel, failure and start do nothing, so
 * the path then keeps its earlier value.
 */
package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;

import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import totem.util.FileUtil;

class ShareImageLoadingListener implements ImageLoadingListener{
	final ProgramSharePopup sharePopup;
	
	ShareImageLoadingListener(ProgramSharePopup owner){
		sharePopup = owner;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) { }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		try {
			bitmap = BitmapUtil.scaleBitmap(bitmap, 120, 120);
			File bitmapFile = FileUtil.createBitmapFile(bitmap);
			sharePopup.shareImagePath = bitmapFile.getAbsolutePath();
		} catch (Exception e) {
			// A failure in scaling or writing is only logged and leaves shareImagePath unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

	@Override
	public void onLoadingStarted(String imageUri, View view) { }
}
