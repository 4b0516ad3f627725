package cn.obdelia.activity;

import android.view.View;

class WebViewShareClickListener implements View.OnClickListener
{
    private final WebViewActivity activity;

    WebViewShareClickListener(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Sets loggedIn before the coin request. Exceptions from requestShareCoin are only
            // printed.
            activity.loggedIn = true;
            activity.requestShareCoin();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
