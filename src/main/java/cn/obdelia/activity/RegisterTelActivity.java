/*
 * Takes a phone number for registration or, when the "starterID" extra is 1, for account recovery,
 * and requests an SMS code for it. starterId chooses the title, whether the terms row is shown,
 * the button text and the endpoint in requestSmsCode. The next button depends on the terms box
 * together with the field length, and pressing it validates the number before sending.
 * RegisterTelFinishReceiver is registered for the "registeroverandfinishall" broadcast in onResume
 * and unregistered in onDestroy.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.KeyboardUtil;
import totem.util.MobileUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class RegisterTelActivity extends BaseActivity implements View.OnClickListener {
	
	private HighlightImageButton backButton;
	private ImageView readmeBox;
	private TextView readmeTextView;
	EditText phoneEditText;
	Button nextButton;
	
	String toJumpClass;
	Intent jumpIntent;
	
	int starterId;
	private String presetPhone;
	/**
	 * Starts true, so the terms box begins checked; each tap on the box in onClick flips it.
	 */
	boolean agreeChecked = true;
	
	/**
	 * starterId 0 posts to the registration path and 1 to the recovery path; any other value
	 * leaves the path empty. The handler is also given the number.
	 */
	private void requestSmsCode(String phoneNumber){
		TelMsgRequest telMsgRequest = new TelMsgRequest();
		telMsgRequest.setPh_num(phoneNumber);
		String url = "";
		if(starterId == 0){
			url = "register/send_code";
		} else if(starterId == 1){
			url = "findaccount/send_code";
		}
		ApiRequests.send(url, telMsgRequest, new RegisterTelSendVerifyHandler(this, phoneNumber));
	}
	
	private void initViews(){
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		TextView titleTextView = (TextView) findViewById(R.id.navigation_title_textView);
		RelativeLayout useTermsLayout = (RelativeLayout) findViewById(R.id.register_readme_layout);
		phoneEditText = (EditText) findViewById(R.id.register_edittel_edittext);
		readmeBox = (ImageView) findViewById(R.id.register_readme_Box);
		readmeTextView = (TextView) findViewById(R.id.register_readme_textview);
		nextButton = (Button) findViewById(R.id.registertel_nextstep_imagebutton);
		titleTextView.setText("填写手机号");

		// Recovery mode hides the terms row, so the agreement box cannot be toggled there.
		if (starterId == 1) {
			titleTextView.setText("忘记密码");
			useTermsLayout.setVisibility(View.GONE);
			nextButton.setText("重设密码");
		} else if (starterId == 0) {
			titleTextView.setText("填写手机号");
			
		}
	}
	
	private void bindListeners(){
		//监听事件
		backButton.setOnClickListener(this);
		readmeTextView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		readmeBox.setOnClickListener(this);
		addPhoneWatcher(phoneEditText);
		// The preset number is set after the watcher is attached, so it passes through
		// RegisterTelPhoneTextWatcher like typed text.
		phoneEditText.setText(presetPhone);
	}
	
	protected void addPhoneWatcher(EditText phoneEditText) {
		phoneEditText.addTextChangedListener(new RegisterTelPhoneTextWatcher(RegisterTelActivity.this, phoneEditText));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_tel);
		// Must be read before initViews, which branches on it. The extra defaults to 0,
		// registration.
		starterId = getIntent().getIntExtra("starterID", 0);
		presetPhone = getIntent().getStringExtra("ph_num");
		initViews();
		bindListeners();
		showKeyboard(phoneEditText);
		toJumpClass = getIntent().getStringExtra("toJumpClass");
		jumpIntent = (Intent) getIntent().getParcelableExtra("intent");
	}
	
	/**
	 * Registered in onResume with AppConfig.BROADCAST_PERMISSION, so only senders holding that
	 * permission can deliver the broadcast to it.
	 */
	private BroadcastReceiver finishReceiver = new RegisterTelFinishReceiver(this);
	
	
	@Override
	public void onResume() {
		super.onResume();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        
        IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("registeroverandfinishall");
		registerReceiver(finishReceiver, intentFilter, AppConfig.BROADCAST_PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing itself keeps loops over finishedActivities, such as the one in
		// RegisterPerInfoActivity.finishToNext, from calling finish on a destroyed activity.
		if (finishedActivities.contains(this)) {
			finishedActivities.remove(this);
		}
		// unregisterReceiver throws when the receiver is not registered; the exception is logged
		// and ignored.
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode  == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.register_readme_Box:
			agreeChecked = !agreeChecked;
			if (agreeChecked) {
				readmeBox.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected));
				// Re-checking the box enables next only when the raw field text is exactly 13
				// characters, counting any whitespace that the next-step handler strips.
				if(phoneEditText.getText().length() == 13){
					nextButton.setEnabled(true);
				}else{
					nextButton.setEnabled(false);
				}
			} else {
				readmeBox.setImageDrawable(getResources().getDrawable(R.drawable.icon_unselected));
				nextButton.setEnabled(false);
			}
			break;
		case R.id.register_readme_textview:
			Intent intent = new Intent();
			intent.setClass(RegisterTelActivity.this, UseTermsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.registertel_nextstep_imagebutton:
			KeyboardUtil.hideSoftInput(RegisterTelActivity.this);
			// All whitespace is removed before validation; e.g. "138 0000 0000" becomes
			// "13800000000".
			String phoneNum = phoneEditText.getText().toString().trim().replaceAll("\\s", "");
			String errorMsg = "";
			if(StringUtil.isNullOrEmpty(phoneNum)){
				errorMsg = "您还没有输入手机号哦亲！";
			} else if(!MobileUtil.isMobile(phoneNum)){
				errorMsg = "手机号码不正确！";
			} else {
				requestSmsCode(phoneNum);
			}
			// errorMsg is set only when a check fails, so a valid number sends the request and
			// shows no toast.
			if(!StringUtil.isNullOrEmpty(errorMsg)){
				PopupMessageHelper.showMessageToast(this, errorMsg);
			}
			break;
		default:
			break;
		}
	}

}
