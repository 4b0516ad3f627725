package cn.obdelia.widget;

import android.view.View;

class ProductScrollToTabRunnable implements Runnable {
	final ProductListTabPageIndicator indicator;
	final View view;

	ProductScrollToTabRunnable(ProductListTabPageIndicator indicator, View view) {
		this.indicator = indicator;
		this.view = view;
	}

	@Override
	public void run() {
		if (view != null) {
			// Centres the tab in the strip. Left 500, width 200, strip 1080 gives 500 - 440 = 60.
			int scrollPos = view.getLeft() - (indicator.getWidth() - view.getWidth()) / 2;
			indicator.smoothScrollTo(scrollPos, 0);
			indicator.scrollRunnable = null;
		}
	}
}
