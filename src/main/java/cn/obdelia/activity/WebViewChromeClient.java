/*
 * Chrome client for the web view screen that keeps its activity; the title callback only runs the
 * default WebChromeClient handling.
 */
package cn.obdelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient
{
    private final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
    }
}
