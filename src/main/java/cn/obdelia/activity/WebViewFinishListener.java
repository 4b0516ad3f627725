/*
 * Click listener that closes the web view screen by finishing its activity, without overriding the
 * exit animation.
 */
package cn.obdelia.activity;

import android.view.View;

class WebViewFinishListener implements View.OnClickListener
{
    private final WebViewActivity activity;

    WebViewFinishListener(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
