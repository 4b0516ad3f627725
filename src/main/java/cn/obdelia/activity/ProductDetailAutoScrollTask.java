package cn.obdelia.activity;

import totem.util.LogUtil;

class ProductDetailAutoScrollTask implements Runnable {
	final ProductDetailActivity activity;

	ProductDetailAutoScrollTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Advances one page and wraps to 0 after the last one: with 3 items, page 2 goes to 0.
		// imageUrls must be non-empty.
		this.activity.viewPager.setCurrentItem((this.activity.currentPage + 1) % this.activity.imageUrls.length);
		// Reposting slideRunnable every 5 s keeps the slide going until it is removed from
		// slideHandler.
		this.activity.slideHandler.postDelayed(this.activity.slideRunnable, 5000L);
		LogUtil.d((new StringBuilder("---------setCurrentItem:")).append(this.activity.viewPager.getCurrentItem()).toString());
	}
}
