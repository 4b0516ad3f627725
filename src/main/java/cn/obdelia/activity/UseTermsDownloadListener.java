/*
 * Download listener for the UseTermsActivity web view that sends every download URL to
 * openInBrowser instead of downloading in the view.
 */
package cn.obdelia.activity;

import android.webkit.DownloadListener;

class UseTermsDownloadListener implements DownloadListener {


	final UseTermsActivity	activity;



	UseTermsDownloadListener(UseTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		UseTermsActivity.openInBrowser(activity, url);
	}
}
