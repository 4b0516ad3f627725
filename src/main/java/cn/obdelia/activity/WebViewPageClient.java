package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView instead of the browser, with the loading view
 * shown while a page loads.
 */
class WebViewPageClient extends WebViewClient
{
    private final WebViewActivity activity;

    WebViewPageClient(WebViewActivity webViewActivity)
    {
        activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}
