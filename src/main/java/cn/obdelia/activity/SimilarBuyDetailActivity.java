/*
 * Shows the page named by the Intent's "url" extra in an in-app WebView with JavaScript and zoom
 * enabled. onCreate sets the title and back button, configures the WebView with its client, key,
 * chrome and download handlers, then loads the page. The back key closes the screen with a slide
 * transition.
 */
package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class SimilarBuyDetailActivity extends BaseActivity {
    WebView webView;

    /**
     * Wraps a VIEW intent for the url in a chooser, so the user picks which installed app opens
     * it.
     */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url))),
                null));
    }

    private void loadPage(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    private String url;

    private void initNavigation() {
        setTitleText("宝贝详情");
        getNavigationLeftButton().setOnClickListener(new SimilarBuyDetailBackListener(this));
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_useterms_detail);
        WebSettings ws = webView.getSettings();
        // 设置 JavaScript、缩放以及其他
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setSaveFormData(true);
        ws.setSavePassword(false);
        // Wide viewport with overview mode loads the page zoomed out to fit the screen width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        webView.setOnKeyListener(new SimilarBuyDetailKeyListener(this));

        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new SimilarBuyDetailChromeClient(this));
        webView.setDownloadListener(new SimilarBuyDetailDownloadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similarbuy_webview);
        initNavigation();
        initWebView();
        // loadPage calls startsWith on this value, so the extra must be present.
        url = getIntent().getStringExtra("url");
        loadPage(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key to the default handling as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
        }
        return false;
    }
}
