package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

/**
 * 如何解绑：显示机顶盒详情页给出的解绑帮助网页（"INTENT_PARAM_HELP_URL"）。
 */
public class HowToUnbindActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	/**
	 * Keeps links inside the page and shows loading while a page loads.
	 */
	private class HelpWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		setTitleText("如何解绑");
		getNavigationLeftButton().setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_how_to_unbind);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new HelpWebViewClient());
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navigation_left_button) {
			close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_unbind);
		initViews();
		String url = getIntent().getStringExtra("INTENT_PARAM_HELP_URL");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first, then leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				close();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
