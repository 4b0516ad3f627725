/*
 * Shows a help page in a WebView. onCreate sets the title and back listener, turns on JavaScript
 * and zoom, attaches the WebView listeners, then loads the "url" extra, skipping the load when it
 * is null or empty. The back key closes the screen with a slide transition.
 */
package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

public class BindHelpActivity extends BaseActivity {
	WebView webView;
	/**
	 * Wraps an ACTION_VIEW intent in a system chooser; String.valueOf turns a null url into the
	 * text "null".
	 */
	static public void openUrlChooser(Context context, String url){
		 Intent intent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse(String.valueOf(url)));
		    intent = Intent.createChooser(intent, null);
		    context.startActivity(intent);
	}
	private void loadUrl(String target){
		if(!target.startsWith("http://") && !target.startsWith("https://")){
			target = "http://" + target;
		}
		webView.loadUrl(target);
	}
	private void initNavigation() {
		setTitleText("解绑步骤");
		getNavigationLeftButton().setOnClickListener(new BindHelpBackListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.web_bind_help);
		WebSettings settings = webView.getSettings(); 
        settings.setJavaScriptEnabled(true); 
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        webView.setOnKeyListener(new BindHelpKeyListener(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new BindHelpChromeClient(this));
		webView.setDownloadListener(new BindHelpDownloadListener(this));
        
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_help);
		initNavigation();
		initWebView();
		final Intent intent = this.getIntent();
		String url = intent.getStringExtra("url");
		if(!TextUtils.isEmpty(url)) {
			loadUrl(url);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key finishes the screen, yet onKeyDown returns false for every key, back
		// included.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		return false;
	}
}
