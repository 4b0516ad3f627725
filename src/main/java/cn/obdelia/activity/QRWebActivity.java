/*
 * Opens the address passed in the "uri" extra in a WebView with JavaScript enabled and file access
 * off. A progress bar follows loading and is hidden at 100. Downloads are handed to another app
 * through ACTION_VIEW. Back steps through the page history before it closes the screen.
 */
package cn.obdelia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import totem.util.StringUtil;

/**
 * 二维码页面
 */
public class QRWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String url;
	private ProgressBar progressBar;

	// 加入前缀后加载
	private void loadUrl(String url) {
		if (!StringUtil.isNullOrEmpty(url)) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {// 补全前缀
				url = "http://" + url;
			}
		}
		webView.loadUrl(url);
	}

	// 初始化WebView
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 支持JS
		settings.setDefaultTextEncodingName("utf-8");
		settings.setSaveFormData(true);
		settings.setAllowFileAccess(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);// 缩略显示
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setDrawingCacheEnabled(false);
		// Passing true also deletes cached files on disk, so pages are fetched fresh.
		webView.clearCache(true);

		// chrome client
		webView.setWebChromeClient(new ProgressChromeClient());
		// web client
		webView.setWebViewClient(new PageWebViewClient());
		// downloader
		webView.setDownloadListener(new ExternalDownloadListener());

		getNavigationLeftButton().setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes to the previous page while there is one, and leaves only at the first page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_left_button: {
			finish();
		}
			break;
		}
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// Once hidden, the bar is not shown again for later pages.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class PageWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false lets links load inside this WebView instead of an outside browser.
			return false;
		}
	}

	private class ExternalDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			if (!StringUtil.isNullOrEmpty(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					// Throws ActivityNotFoundException when no app can handle the download link,
					// which the catch below absorbs.
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app can open this link; stay on the page
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrweb);
		url = getIntent().getStringExtra("uri");
		this.initWebView();
		this.loadUrl(this.url);
	}
}
