/*
 * Message 0 advances the product image pager one page, wrapping to the first, and posts
 * slideRunnable again after 5 seconds. Message 1 refreshes the confirm button, and other codes are
 * ignored.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

class ProductDetailHandler extends Handler {
	final ProductDetailActivity activity;

	ProductDetailHandler(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// imageUrls must not be empty, or the modulo divides by zero.
			this.activity.viewPager.setCurrentItem((this.activity.currentPage + 1) % this.activity.imageUrls.length);
			this.activity.slideHandler.postDelayed(this.activity.slideRunnable, 5000L);
			break;

		case 1:
			this.activity.updateConfirmButton();
			break;

		default:
			break;
		}
	}
}
