package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

/**
 * 帮助与反馈：显示服务器上的帮助网页（常见问题），右上角"意见反馈"进入反馈页。
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Path of the help page under the API base, like the terms page.
	 */
	private static final String HELP_PAGE = "help.html";

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		setTitleText("帮助与反馈");
		getNavigationLeftButton().setOnClickListener(this);
		TextView feedbackText = (TextView) getNavigationRightText();
		feedbackText.setText("意见反馈");
		feedbackText.setOnClickListener(this);
		setRightTextVisible(true);
		webView = (WebView) findViewById(R.id.wv_help);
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
		switch (v.getId()) {
		case R.id.navigation_left_button:
			close();
			break;
		case R.id.navigation_right_text:
			startActivity(new Intent(this, PersonalFeedBack.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initViews();
		webView.loadUrl(AppConfig.API_BASE_URL + HELP_PAGE);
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
