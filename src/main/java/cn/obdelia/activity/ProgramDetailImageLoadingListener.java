/*
 * Image-load callbacks for a program detail picture. The first time a URI finishes loading, the
 * view fades in over 500 ms and the URI is added to the static recentTitles list, so later loads
 * of it appear without the fade. A failed load sets the default header drawable on the imageView
 * given at construction.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.obdelia.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ProgramDetailImageLoadingListener extends SimpleImageLoadingListener {
	final ProgramDetailActivity activity;
	final ImageView imageView;

	ProgramDetailImageLoadingListener(ProgramDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null) {
			ImageView loadedView = (ImageView) view;
			// recentTitles is static, so a URI recorded here skips the fade in every later
			// instance too.
			boolean firstDisplay = !ProgramDetailActivity.recentTitles.contains(imageUri);

			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(loadedView, 500);
				ProgramDetailActivity.recentTitles.add(imageUri);
			}
		}

	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		this.imageView.setImageResource(R.drawable.icon__actor_header_defeat);
	}
}
