/*
 * Receives page titles from the logistics web view and only forwards them to the default
 * WebChromeClient handling.
 */
package cn.obdelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LogisticsWebChromeClient extends WebChromeClient {

	final OrderLogisticsActivity activity;

	LogisticsWebChromeClient(OrderLogisticsActivity host) {
		activity = host;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

}
