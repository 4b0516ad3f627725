/*
 * Hands each download URL that the activity-info web view reports to
 * ActivityInfoWebViewActivity.openUrlChooser with the host activity. The user agent, content
 * disposition, MIME type and length are ignored.
 */
package cn.obdelia.activity;

import android.webkit.DownloadListener;

class ActivityInfoDownloadListener implements DownloadListener {

	final ActivityInfoWebViewActivity activity;

	ActivityInfoDownloadListener(ActivityInfoWebViewActivity host) {
		activity = host;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		ActivityInfoWebViewActivity.openUrlChooser(activity, url);
	}

}
