/*
 * Click handler that cancels the pending automatic jump on SimilarBuyToTaobaoActivity. It opens
 * url in SimilarBuyDetailActivity instead and closes the current screen.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

class SimilarBuyToTaobaoClickListener implements View.OnClickListener {
	final SimilarBuyToTaobaoActivity	activity;
	final String										url;


	SimilarBuyToTaobaoClickListener(SimilarBuyToTaobaoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// Clearing autoJump first makes a later SimilarBuyToTaobaoRunnable run do nothing.
		activity.autoJump = false;
		Intent intent = new Intent();
		intent.setClass(activity, SimilarBuyDetailActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		activity.finish();
	}
}
