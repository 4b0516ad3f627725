/*
 * Maps the back key to web history: a back key-down goes back one page while the web view has
 * history and reports the key handled; otherwise it returns false and normal back handling runs.
 */
package cn.obdelia.activity;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener
{
    private final WebViewActivity activity;

    WebViewBackKeyListener(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handle = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && activity.webView.canGoBack())
        {
            activity.webView.goBack();
            handle = true;
        }
        return handle;
    }
}
