package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obdelia.base.BaseActivity;

/**
 * Keeps the links of a page inside the screen's WebView, with the screen's loading view shown
 * while a page loads.
 */
class WebViewClientImpl extends WebViewClient {

	final BaseActivity activity;

	WebViewClientImpl(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}
}
