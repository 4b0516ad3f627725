package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the campaign page's links in the WebView, through the activity's loadUrl so addresses
 * without a scheme get "http://".
 */
class ActivityInfoWebViewClient extends WebViewClient {

	final ActivityInfoWebViewActivity activity;

	ActivityInfoWebViewClient(final ActivityInfoWebViewActivity activityInfoWebViewActivity) {
	    super();
	    this.activity = activityInfoWebViewActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
	    activity.loadUrl(url);
	    return true;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
	    super.onPageStarted(view, url, favicon);
	    activity.showLoading();
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
	    super.onPageFinished(view, url);
	    activity.hideLoading();
	}
    }
