package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.FindAccountRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.AESHelper;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 找回密码的最后一步：短信验证通过后输入新密码并重复一次，提交到 findaccount/change_password。
 * 成功后回到手机号密码登录页，用新密码登录；"toJumpClass" 和 "intent" 继续带给登录页。
 */
public class FindPassActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	EditText newPassEdit;
	View newPassToggle;
	EditText repeatPassEdit;
	View repeatPassToggle;
	private HighlightImageButton backButton;
	private Button submitButton;

	private String phoneNum;
	private String verifyCode;
	private String jumpClass;
	private Intent nextIntent;

	private void initViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		((TextView) findViewById(R.id.navigation_title_textView)).setText("重设密码");
		newPassEdit = (EditText) findViewById(R.id.et_findpass_new);
		newPassToggle = findViewById(R.id.iv_findpass_new_clear);
		repeatPassEdit = (EditText) findViewById(R.id.et_findpass_repeat);
		repeatPassToggle = findViewById(R.id.iv_findpass_repeat_clear);
		submitButton = (Button) findViewById(R.id.btn_findpass_submit);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		newPassToggle.setOnClickListener(this);
		repeatPassToggle.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		newPassEdit.addTextChangedListener(this);
		newPassEdit.setOnFocusChangeListener(new AccountFocusListener(this));
		repeatPassEdit.addTextChangedListener(this);
		repeatPassEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		submitButton.setEnabled(false);
	}

	/**
	 * The new password is trimmed and encrypted the same way as at registration and login, so the
	 * next login with it matches.
	 */
	private void submitNewPassword() {
		FindAccountRequest request = new FindAccountRequest();
		request.setPh_num(phoneNum);
		request.setVerify_code(verifyCode);
		request.setNew_password(AESHelper.encrypt(newPassEdit.getText().toString().trim(), cn.obdelia.AppConfig.AES_KEY));
		ApiRequests.changePasswordByAccount(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingResId(R.string.loading);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				PopupMessageHelper.showMessageToastRes(FindPassActivity.this, R.string.loading_server_failure);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				BaseResponse response;
				try {
					response = JSON.parseObject(content, BaseResponse.class);
					response.getMessage();
				} catch (Exception e) {
					PopupMessageHelper.showMessageToastRes(FindPassActivity.this, R.string.data_format_error);
					return;
				}
				if (response.isSuccess()) {
					PopupMessageHelper.showPopupToast(FindPassActivity.this, "密码重设成功，请用新密码登录");
					backToLogin();
				} else {
					PopupMessageHelper.showMessageToast(FindPassActivity.this, response.getMessage());
				}
			}
		});
	}

	/**
	 * Returns to the password login for this number. CLEAR_TOP closes the phone and code screens
	 * of the reset above an open login screen.
	 */
	private void backToLogin() {
		Intent intent = new Intent(this, CustomLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ph_num", phoneNum);
		if (!StringUtil.isNullOrEmpty(jumpClass)) {
			intent.putExtra("toJumpClass", jumpClass);
		}
		if (nextIntent != null) {
			intent.putExtra("intent", nextIntent);
		}
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * Keeps the focused field's clear button in step with its text and enables submit once both
	 * fields hold text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String newPass = newPassEdit.getText().toString().trim();
		String repeatPass = repeatPassEdit.getText().toString().trim();
		if (newPassEdit.isFocused()) {
			newPassToggle.setVisibility(StringUtil.isNullOrEmpty(newPass) ? View.INVISIBLE : View.VISIBLE);
		}
		if (repeatPassEdit.isFocused()) {
			repeatPassToggle.setVisibility(StringUtil.isNullOrEmpty(repeatPass) ? View.INVISIBLE : View.VISIBLE);
		}
		submitButton.setEnabled(!StringUtil.isNullOrEmpty(newPass) && !StringUtil.isNullOrEmpty(repeatPass));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.iv_findpass_new_clear:
			newPassEdit.setText("");
			break;
		case R.id.iv_findpass_repeat_clear:
			repeatPassEdit.setText("");
			break;
		case R.id.btn_findpass_submit:
			newPassEdit.clearFocus();
			repeatPassEdit.clearFocus();
			String newPass = newPassEdit.getText().toString().trim();
			if (newPass.length() < 6) {
				PopupMessageHelper.showMessageToastRes(this, R.string.pass_count);
				newPassEdit.requestFocus();
			} else if (!newPass.equals(repeatPassEdit.getText().toString().trim())) {
				PopupMessageHelper.showMessageToast(this, getString(R.string.pass_diffrence));
				repeatPassEdit.requestFocus();
			} else {
				hideKeyboard();
				submitNewPassword();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass);
		phoneNum = getIntent().getStringExtra("phNum");
		verifyCode = getIntent().getStringExtra("verifyCode");
		jumpClass = getIntent().getStringExtra("toJumpClass");
		nextIntent = (Intent) getIntent().getParcelableExtra("intent");
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
