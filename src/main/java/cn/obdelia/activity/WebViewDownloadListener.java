/*
 * Download listener for the web view screen: each requested URL goes to
 * WebViewActivity.openInBrowser, and the user agent, disposition, type and length are ignored.
 */
package cn.obdelia.activity;

import android.webkit.DownloadListener;

class WebViewDownloadListener implements DownloadListener
{
    private final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength)
    {
        WebViewActivity.openInBrowser(activity, url);
    }
}
