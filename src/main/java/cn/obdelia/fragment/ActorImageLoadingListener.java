/*
 * Image-loader callback for one actor picture: a successful load fades the picture in only the
 * first time its URI completes, tracked in the static list shared by every ProgramActorFragment,
 * and a failed load swaps in the default actor header drawable.
 */
package cn.obdelia.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.obdelia.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ActorImageLoadingListener extends SimpleImageLoadingListener {
	final ProgramActorFragment actorFragment;
	final ImageView imageView;

	ActorImageLoadingListener(ProgramActorFragment actorFragment, ImageView imgPepleImg) {
		this.actorFragment = actorFragment;
		imageView = imgPepleImg;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// The list belongs to no single fragment, so a URI already faded in gets no fade on
			// later rows or screens; the same photo in two programs fades only on the first.
			boolean firstDisplay = !ProgramActorFragment.loadedImageUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				ProgramActorFragment.loadedImageUrls.add(imageUri);
			}
		}
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		imageView.setImageResource(R.drawable.icon__actor_header_defeat);
	}
}
