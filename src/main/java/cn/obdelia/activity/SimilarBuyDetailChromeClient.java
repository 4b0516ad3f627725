/*
 * Web chrome client for SimilarBuyDetailActivity. Its title callback only defers to the
 * WebChromeClient default, so received page titles get the default handling.
 */
package cn.obdelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SimilarBuyDetailChromeClient extends WebChromeClient {


	final SimilarBuyDetailActivity	activity;


	SimilarBuyDetailChromeClient(SimilarBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
