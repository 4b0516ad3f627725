/*
 * Back-button click handler for SimilarBuyDetailActivity. It closes the activity with a
 * slide-left-in, slide-right-out animation.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

class SimilarBuyDetailBackListener implements View.OnClickListener {


	final SimilarBuyDetailActivity	activity;


	SimilarBuyDetailBackListener(SimilarBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// The transition call must follow finish directly to replace the default exit animation.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
