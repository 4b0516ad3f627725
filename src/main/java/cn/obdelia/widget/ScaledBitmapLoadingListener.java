/*
 * After the image loader delivers a bitmap, passes it with the stored width and height to
 * BitmapUtil.scaleBitmap. The returned bitmap is shown on the dialog's channelIcon, not on the
 * view the loader passed in.
 */
package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;

import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScaledBitmapLoadingListener extends SimpleImageLoadingListener {

	final InviteNotificationDialog holder;
	final int width, height;

	ScaledBitmapLoadingListener(InviteNotificationDialog holder, int width, int height) {
		this.holder = holder;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		Bitmap bm = BitmapUtil.scaleBitmap(loadedImage, width, height);
		holder.channelIcon.setImageBitmap(bm);
	}
}
