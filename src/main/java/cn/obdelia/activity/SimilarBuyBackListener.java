/*
 * Click handler that closes SimilarBuyActivity using the default transition, with no custom exit
 * animation.
 */
package cn.obdelia.activity;

import android.view.View;

class SimilarBuyBackListener implements View.OnClickListener {
	final SimilarBuyActivity activity;



	SimilarBuyBackListener(SimilarBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
