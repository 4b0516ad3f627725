/*
 * Chrome client for ActivityInfoWebViewActivity whose title callback only calls through to
 * WebChromeClient, so the received page title is not applied anywhere in the activity.
 */
package cn.obdelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {
	final ActivityInfoWebViewActivity activity;

	WebTitleChromeClient(final ActivityInfoWebViewActivity activityInfoWebViewActivity) {
	    super();
	    this.activity = activityInfoWebViewActivity;
	}

	@Override
	public void onReceivedTitle(final WebView view, final String title) {
	    super.onReceivedTitle(view, title);
	}
    }
