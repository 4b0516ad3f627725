/*
 * Web chrome client for UseTermsActivity; page titles it receives go only to the WebChromeClient
 * default handling.
 */
package cn.obdelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UseTermsChromeClient extends WebChromeClient {
	final UseTermsActivity activity;



	UseTermsChromeClient(UseTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
