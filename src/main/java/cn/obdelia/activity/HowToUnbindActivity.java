package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

/**
 * 如何解绑：显示机顶盒详情页给出的解绑帮助网页（"INTENT_PARAM_HELP_URL"）。
 */
public class HowToUnbindActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		setTitleText("如何解绑");
		getNavigationLeftButton().setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_how_to_unbind);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClientImpl(this));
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
