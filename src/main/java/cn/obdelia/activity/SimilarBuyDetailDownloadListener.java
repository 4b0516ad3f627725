/*
 * Download listener for the SimilarBuyDetailActivity web view. Instead of downloading inside the
 * view, it passes each download URL to the activity's openInBrowser; the other parameters are
 * ignored.
 */
package cn.obdelia.activity;

import android.webkit.DownloadListener;

class SimilarBuyDetailDownloadListener implements DownloadListener {

	final SimilarBuyDetailActivity	activity;


	SimilarBuyDetailDownloadListener(SimilarBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		SimilarBuyDetailActivity.openInBrowser(activity, url);
	}
}
