/*
 * Download listener for the bind-help web view that does not download anything itself: each
 * requested file URL is passed, with the activity, to BindHelpActivity.openUrlChooser.
 */
package cn.obdelia.activity;

import android.webkit.DownloadListener;

class BindHelpDownloadListener implements DownloadListener
{
    private final BindHelpActivity activity;

    BindHelpDownloadListener(BindHelpActivity bindHelpActivity)
    {
        activity = bindHelpActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength)
    {
        BindHelpActivity.openUrlChooser(activity, url);
    }
}
