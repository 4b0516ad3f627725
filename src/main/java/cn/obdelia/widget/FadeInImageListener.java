/*
 * An image-loading listener that fades an image in over 500 ms only the first time its URI
 * finishes loading. Later loads of the same URI are shown without the animation. The URIs already
 * seen are kept in a static synchronized list that all instances share, and the list grows by one
 * entry for each new URI.
 */
package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends SimpleImageLoadingListener {

	static final List<String>	loadedUris	= Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedBitmap) {
		// Null bitmaps are ignored and not recorded, so a later successful load of that URI still
		// fades in.
		if (loadedBitmap != null) {
			ImageView view = ((ImageView) imageView);
			boolean firtsDisplay = !loadedUris.contains(imageUri);
			if (firtsDisplay) {
				FadeInBitmapDisplayer.animate(view, 500);
				loadedUris.add(imageUri);
			}

		}
	}

}
