/*
 * Displays a web page in a WebView using the "url" and "title" intent extras. onCreate reads both
 * extras and sets up the title bar, with a share button for one specific title. It then configures
 * the WebView with JavaScript, zoom and wide-viewport settings plus key, client, chrome and
 * download listeners, and loads the url. openInBrowser hands a url to another app through a
 * chooser. requestShareCoin sends a share-coin request when a user id is stored.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;

import totem.util.StringUtil;

public class WebViewActivity extends BaseActivity {

	private String title;

	WebView webView;
	/**
	 * Set to false by requestShareCoin when no user id is stored.
	 */
	boolean loggedIn;

	public static void openInBrowser(Context context, String url) {
		// String.valueOf turns a null url into the text "null", so Uri.parse receives a string
		// instead of null.
		Uri uri = Uri.parse(String.valueOf(url));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The chooser, with no title, lets the user pick which app opens the url.
		context.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * 若url非空且不以http://或https://为开头，则将"http://"加在它的前面。
	 * @param url 要载入的地址
	 */
	private void loadUrl(String url) {

		if (!StringUtil.isNullOrEmpty(url)
				&& !url.startsWith("http://")
				&& !url.startsWith("https://")) {
			url = "http://" + url;
		}

		webView.loadUrl(url);
	}

	private void initTitleBar() {
		if (!StringUtil.isNullOrEmpty(title)) {
			setTitleText(title);
		}

		// The left navigation button closes the page through WebViewFinishListener.
		getNavigationLeftButton().setOnClickListener(new WebViewFinishListener(this));
		// The share button is shown only for the page with exactly this title.
		if("全民省钱运动".equals(title)) {
			getNavigationRightButton().setVisibility(View.VISIBLE);
			getNavigationRightButton().setOnClickListener(new WebViewShareClickListener(this));
		}
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.wv_people_detail);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setSaveFormData(true);
		// Form data may be saved, but password saving is turned off.
		webSettings.setSavePassword(false);
		// Together with overview mode, the page is laid out at its own viewport width and zoomed
		// out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setOnKeyListener(new WebViewBackKeyListener(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new WebViewDownloadListener(this));
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	public void requestShareCoin() {

		AppPreferences appPreferences = App.getPreferences();
		// -1 is the default that marks no stored user id.
		long userId = appPreferences.getUid(-1l);
		if (userId == -1l) {
			loggedIn =  false;
		} else {
			BaseRequest request =  new BaseRequest();
			// A plain BaseRequest is sent, and GhsBuyShareHandler receives the reply.
			ApiRequests.shareCoin(request, new GhsBuyShareHandler(this));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_detail);
		// The window resizes when the keyboard opens, and the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		// The launching intent must carry extras; getExtras returns null otherwise and the next
		// line would throw.
		Bundle extras = intent.getExtras();
		String url1 = extras.getString("url");
		title = extras.getString("title");
		// The title must be read before initTitleBar and the WebView set up before loadUrl.
		initTitleBar();
		initWebView();
		loadUrl(url1);
	}

}
