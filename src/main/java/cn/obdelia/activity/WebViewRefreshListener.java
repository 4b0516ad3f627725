package cn.obdelia.activity;

import android.view.View;

class WebViewRefreshListener implements View.OnClickListener
{
    private final WebViewActivity activity;

    WebViewRefreshListener(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Sets loggedIn before rebuilding navigation. Exceptions from initNavigation are only
            // printed.
            activity.loggedIn = true;
            activity.initNavigation();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
