/*
 * Passes each download URL that the logistics web view reports to OrderLogisticsActivity.openLink
 * with the host activity, and ignores the other download details.
 */
package cn.obdelia.activity;

import android.webkit.DownloadListener;

class LogisticsDownloadListener implements DownloadListener {

	final OrderLogisticsActivity activity;

	LogisticsDownloadListener(OrderLogisticsActivity host) {
		activity = host;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		OrderLogisticsActivity.openLink(activity, url);
	}

}
