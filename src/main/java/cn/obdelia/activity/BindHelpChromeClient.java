/*
 * Chrome client for the bind-help web page that keeps the activity it was built with; its title
 * callback only runs the default WebChromeClient handling.
 */
package cn.obdelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BindHelpChromeClient extends WebChromeClient
{
    private final BindHelpActivity activity;

    BindHelpChromeClient(BindHelpActivity bindHelpActivity)
    {
        activity = bindHelpActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
    }
}
