/*
 * Handles loading of the detail screen's top background image. The first successful display of a
 * URI fades it in over 500 ms and records the URI in the static displayedImages set.
 * ActorImageLoadListener shares that set, so a URI already faded in by either listener appears
 * without animation. On failure, the activity's topBackground gets the default focus background,
 * whichever view the failed load targeted.
 */
package cn.obdelia.abjs;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.obdelia.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FadeInImageListener extends SimpleImageLoadingListener {

    FadeInImageListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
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
        activity.topBackground.setImageResource(R.drawable.bg_program_detail_focus_defalt);
    }
}
