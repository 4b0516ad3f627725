package cn.obdelia.ui;

import android.graphics.Bitmap;

/**
 * Background loading for screens that show a blurred copy of a picture behind their content.
 */
public class BackgroundLoader {

	/**
	 * Implemented by a screen that takes the loaded picture as its background. The screen blurs
	 * the bitmap itself and is called on the UI thread.
	 */
	public interface BlurCallback {
		void applyBlurredBackground(Bitmap bitmap);
	}
}
