/*
 * Shows activity information in a WebView. onCreate sets up the title bar and the WebView, then
 * calls findActivity with a handler bound to this activity. onResume loads baseUrl plus the
 * signed-in user's id when the user is logged in and pendingLoad is set, then clears the flag so a
 * later resume does not load again. Closing the screen always routes back to HomePageActivity.
 */
package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;

import totem.util.StringUtil;

public class ActivityInfoWebViewActivity extends BaseActivity {
	private String initialUrl;
	WebView webView;
	String baseUrl;
	String fullUrl;
	boolean pendingLoad;
	/**
	 * Wraps an ACTION_VIEW intent for url in a system chooser so the user picks the app;
	 * String.valueOf turns a null url into the text "null" instead of throwing.
	 */
	static public void openUrlChooser(Context context, String url){
		 Intent intent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse(String.valueOf(url)));
		    intent = Intent.createChooser(intent, null);
		    context.startActivity(intent);
	}
	final void loadUrl(String target){
		if(!StringUtil.isNullOrEmpty(target)){
			if(!target.startsWith("http://") && !target.startsWith("https://")){
				target = "http://" + target;
			}
		}
		webView.loadUrl(target);
	}
	private void initTitleBar() {
		if(!StringUtil.isNullOrEmpty(initialUrl))
			setTitleText(initialUrl);
		getNavigationLeftButton().setOnClickListener(new BackClickListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wv_people_detail);
		WebSettings settings = webView.getSettings(); 
        settings.setJavaScriptEnabled(true); 
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setOnKeyListener(new ActivityInfoWebBackKeyListener(this));
		webView.setWebViewClient(new ActivityInfoWebViewClient(this));
		webView.setWebChromeClient(new WebTitleChromeClient(this));
		webView.setDownloadListener(new ActivityInfoDownloadListener(this));
	}
	@Override
	public void finish(){
		Intent intent = new Intent();
		intent.setClass(this, HomePageActivity.class);
		this.startActivity(intent);
		super.finish();
		this.overridePendingTransition(R.anim.back_right_in,
				R.anim.back_right_out);
	}
	public void loadActivityInfo(){
		
		ApiRequests.findActivity(new BaseRequest(), new ActivityInfoHandler(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_detail);
		initTitleBar();
		initWebView();
		loadActivityInfo();
	}
	@Override
	public void onResume(){
		super.onResume();
		if(isLoggedIn() && pendingLoad){
			// The query is appended as is, so a uid of 42 gives baseUrl + "?user_id=42"; 0 is the
			// fallback passed to getUid.
			fullUrl = baseUrl + "?user_id=" + AppPreferences.getInstance(this).getUid(0);
			loadUrl(fullUrl);
			pendingLoad = false;
		}
	}
}
