/*
 * Handles image loading for actor header pictures on the VOD detail screen. On a successful load,
 * the image fades in over 500 ms only the first time its URI appears. That URI is then added to
 * VodDetailActivity's static displayedImages set, which FadeInImageListener shares. On failure,
 * the ImageView given at construction shows a default actor drawable.
 */
package cn.obdelia.abjs;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.obdelia.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ActorImageLoadListener extends SimpleImageLoadingListener {

    ActorImageLoadListener(VodDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    final VodDetailActivity activity;
    final ImageView imageView;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            final ImageView imageView = (ImageView) view;
            // The shared set means the same URI shown again, by this listener or the other,
            // appears with no second fade.
            boolean firstDisplay = !VodDetailActivity.displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                VodDetailActivity.displayedImages.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        imageView.setImageResource(R.drawable.icon__actor_header_defeat);
    }
}
