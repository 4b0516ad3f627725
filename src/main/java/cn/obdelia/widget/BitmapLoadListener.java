/*
 * Turns the image loaded for a SharePopup into a local file and records that file's path in the
 * popup's imagePath, which the share parameters read later. The other loading callbacks do
 * nothing.
 */
package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;

import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import totem.util.FileUtil;

class BitmapLoadListener implements ImageLoadingListener {
	  final SharePopup share;
	  
   BitmapLoadListener(SharePopup share){
	   this.share=share;
   }
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	public void onLoadingComplete(String imageUri, View view,Bitmap loadedBitmap) {
		
		try {
			// The bitmap is scaled with 160 and 240 before it is written. On any exception
			// imagePath keeps its earlier value, which is null if no earlier load succeeded.
			File imgFile = FileUtil.createBitmapFile(BitmapUtil.scaleBitmap(loadedBitmap,160,240));
			share.imagePath = imgFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
		
	}
	

	public void onLoadingStarted(String imageUri, View view) {
		
	}
	 
}
