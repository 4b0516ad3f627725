package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.io.File;

import totem.util.StringUtil;

/**
 * 分享到新浪微博：编辑分享内容后发送。 Started for a result; a completed share returns RESULT_OK with
 * "shareType" = "sina" (set by ShareActivityPlatformListener), so the caller can report it.
 * Platform callbacks reach handler with arg1 0 error, 1 done, 2 cancelled.
 */
public class ShareActivity extends BaseActivity implements Handler.Callback, TextWatcher,
		View.OnClickListener {

	Handler handler;

	private Button leftButton;
	private Button rightButton;
	private EditText shareEditText;
	private ImageView shareImageView;
	private String shareContent;
	private String imagePath;
	private String imageUrl;
	private String shareDetailUrl;

	private void initViews() {
		leftButton = (Button) findViewById(R.id.navigation_left_button);
		rightButton = (Button) findViewById(R.id.navigation_right_button);
		TextView titleView = (TextView) findViewById(R.id.navigation_title_textView);
		shareEditText = (EditText) findViewById(R.id.sharetext_edittext);
		shareImageView = (ImageView) findViewById(R.id.shareimg_toshare);
		titleView.setText("分享到新浪微博");
		rightButton.setText("发送");

		if (!StringUtil.isNullOrEmpty(shareContent)) {
			shareEditText.setText(shareContent);
			shareEditText.setSelection(shareContent.length());
		} else {
			rightButton.setEnabled(false);
		}
		// A local image file is shown as it is; otherwise the image is loaded from its URL, and
		// the disc cache file of that URL is shared when there is one.
		if (!StringUtil.isNullOrEmpty(imagePath) && new File(imagePath).exists()) {
			imageLoader.displayImage("file://" + imagePath, shareImageView);
		} else if (!StringUtil.isNullOrEmpty(imageUrl)) {
			imageLoader.displayImage(imageUrl, shareImageView);
			File cached = imageLoader.getDiscCache().get(imageUrl);
			imagePath = (cached != null && cached.exists()) ? cached.getAbsolutePath() : null;
		} else {
			shareImageView.setVisibility(View.GONE);
		}

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		shareEditText.addTextChangedListener(this);
	}

	/**
	 * The detail page address follows the text, so the post links back to it.
	 */
	private void shareToSinaWeibo(String text) {
		try {
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.icon_sina_click, "新浪微博");
			oks.setTitle(text);
			oks.setTitleUrl(shareDetailUrl);
			oks.setText(StringUtil.isNullOrEmpty(shareDetailUrl) ? text : text + " " + shareDetailUrl);
			if (!StringUtil.isNullOrEmpty(imagePath)) {
				oks.setImagePath(imagePath);
			}
			// Silent: the text was already edited here, so no SDK editor is shown.
			oks.setSilent(true);
			oks.setPlatform(SinaWeibo.NAME);
			oks.setCallback(new ShareActivityPlatformListener(this));
			oks.show(this);
		} catch (Throwable e) {
			e.printStackTrace();
			hideLoading();
			PopupMessageHelper.showMessageToast(this, "分享失败");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			hideLoading();
			PopupMessageHelper.showMessageToast(this, "分享成功");
			finish();
			break;
		case 2:
			hideLoading();
			PopupMessageHelper.showMessageToast(this, "分享取消");
			break;
		case 0:
			hideLoading();
			PopupMessageHelper.showMessageToast(this, "分享失败");
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			finish();
			break;
		case R.id.navigation_right_button:
			hideKeyboard();
			showLoadingResId(R.string.loading);
			shareToSinaWeibo(shareEditText.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Sending needs some text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		rightButton.setEnabled(!StringUtil.isNullOrEmpty(s.toString().trim()));
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the share is being sent.
		if (getLoadingVisibility() != View.VISIBLE) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareprogram);
		Intent intent = getIntent();
		shareContent = intent.getStringExtra("shareContent");
		imagePath = intent.getStringExtra("imagePath");
		imageUrl = intent.getStringExtra("imageURL");
		shareDetailUrl = intent.getStringExtra("shareDetailUrl");
		// Created on the main thread, so the platform results are handled there.
		handler = new Handler(this);
		initViews();
	}
}
