/*
 * Runs on a background thread: it removes one image URI from the image loader's memory and disk
 * caches, then posts an ImageDisplayTask built from this task to the activity's UI thread.
 */
package cn.obdelia.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

class ProgressTask implements Runnable {
    final HomePageAdapter adapter;
    final String imageUri;
    final ImageView imageView;

    ProgressTask( HomePageAdapter adapter, String imageUri, ImageView imageView) {
        this.adapter = adapter;
        this.imageUri = imageUri;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        MemoryCacheUtils.removeFromCache(imageUri, adapter.imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(imageUri, adapter.imageLoader.getDiscCache());
        // Both evictions finish before this post, so the UI-thread task no longer finds imageUri
        // in either cache.
        adapter.activity.runOnUiThread(new ImageDisplayTask(this));
    }
}
