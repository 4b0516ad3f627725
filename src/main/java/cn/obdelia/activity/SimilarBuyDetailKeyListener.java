/*
 * Key handler that makes the back key walk back through SimilarBuyDetailActivity's web view
 * history before the activity handles back.
 */
package cn.obdelia.activity;

import android.view.KeyEvent;
import android.view.View;

class SimilarBuyDetailKeyListener implements View.OnKeyListener {


	final SimilarBuyDetailActivity	activity;



	SimilarBuyDetailKeyListener(SimilarBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is consumed, and only while history exists; otherwise back closes the
		// screen as usual.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}
}
