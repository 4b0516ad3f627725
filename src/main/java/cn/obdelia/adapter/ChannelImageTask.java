/*
 * Runnable that, when run, loads url into imageView through the owning HomePageAdapter's shared
 * imageLoader and loaderOptions.
 */
package cn.obdelia.adapter;

import android.widget.ImageView;

/** Displays an image into the given view. */
class ChannelImageTask implements Runnable {

    final HomePageAdapter owner;
    final String url;
    final ImageView imageView;

    ChannelImageTask(HomePageAdapter owner, String url, ImageView imageView) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        owner.imageLoader.displayImage(url, imageView, owner.loaderOptions);
    }
}
