package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

/**
 * 物流查询：在网页中查询订单的快递单号
 */
@SuppressLint("SetJavaScriptEnabled")
public class OrderLogisticsActivity extends BaseActivity {

	/**
	 * Tracking page of the express query service; the company code and the express number are
	 * appended as "type" and "postid".
	 */
	private static final String TRACKING_URL = "http://m.kuaidi100.com/index_all.html";

	WebView webView;
	ProgressBar progressBar;
	private String orderCode;
	private String expressCompanyCode;

	/**
	 * Downloads are not handled in the page; the address goes to a chooser instead.
	 */
	static void openLink(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url)));
		context.startActivity(Intent.createChooser(intent, null));
	}

	private void initViews() {
		setTitleText("物流详情");
		getNavigationLeftButton().setOnClickListener(new LogisticsCloseClick(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_order_logistics);
		webView = (WebView) findViewById(R.id.wv_order_logistics);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new LogisticsWebChromeClient(this));
		webView.setDownloadListener(new LogisticsDownloadListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_logistics);
		orderCode = getIntent().getStringExtra("orderCode");
		expressCompanyCode = getIntent().getStringExtra("expressCompanyCode");
		initViews();
		webView.loadUrl(Uri.parse(TRACKING_URL).buildUpon()
				.appendQueryParameter("type", String.valueOf(expressCompanyCode))
				.appendQueryParameter("postid", String.valueOf(orderCode))
				.build().toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history before it closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
