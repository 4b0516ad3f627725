/*
 * Password login for the phone number passed in by the launching screen. The trimmed password is
 * AES-encrypted with AppConfig.AES_KEY and sent with the number through ApiRequests.login, and the
 * reply goes to CustomLoginResponseHandler. proceedAfterLogin picks the next screen. If a
 * GuideActivity is in the shared finishedActivities list, it goes to the home page. Otherwise it
 * starts the class named by "toJumpClass" and the forwarded "intent", but only when that intent
 * resolves inside this package. After that it finishes every collected activity and clears the
 * list. The forgot-password button forwards the same extras to RegisterTelActivity. A receiver for
 * "registeroverandfinishall" is registered in onResume and unregistered in onDestroy.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.CustomLoginRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ConfirmDialog2;

import totem.util.AESHelper;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class CustomLoginActivity extends BaseActivity implements View.OnClickListener {

	private String phoneNum;
    private String jumpClass;
    /**
     * The intent forwarded in the "intent" extra. It is launched only after isOwnActivityIntent
     * accepts it.
     */
    private Intent nextIntent;
    
    EditText passwordInput;
    HighlightImageButton telButton ;
    Button loginButton;
	/**
	 * Created once per activity, so the same instance is registered in onResume and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver finishAllReceiver = new LoginFinishReceiver(this);
	private HighlightImageButton backButton;
	private Button registerButton;

	private void doLogin() {
		CustomLoginRequest loginRequest = new CustomLoginRequest();
	        loginRequest.setPh_num(phoneNum);
	        // The emptiness check in onClick strips all whitespace, but the password sent here is
	        // only trimmed, so spaces inside it are kept.
	        loginRequest.setPassword(AESHelper.encrypt(passwordInput.getText().toString().trim(), cn.obdelia.AppConfig.AES_KEY));
	        ApiRequests.login(loginRequest, new CustomLoginResponseHandler(this));
	 }
	/**
	  * 显示对话框
	  */
	 public  void showDialog(String msg) {
		ConfirmDialog2 dialog = new ConfirmDialog2(this, msg);
		dialog.hideButtons();
		
		dialog.setConfirmButton("确定",new DismissClickListener(this,dialog));
		dialog.show();
	}
	 
	public void findViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		loginButton = (Button) findViewById(R.id.login_button);
		passwordInput = (EditText) findViewById(R.id.pass_edittext);
		registerButton = (Button) findViewById(R.id.navigation_right_button);
		telButton = (HighlightImageButton) findViewById(R.id.tel_imageview);
	}

	/**
	 * Must run after findViews, which finds the views bound here.
	 */
	public void bindListeners() {
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		passwordInput.addTextChangedListener(new LoginInputWatcher(
				 this));
		telButton.setOnClickListener(new ClearTextClickListener(this));
	}

	public void proceedAfterLogin() {
		boolean isToGuide = false;
		// Scans the whole list; a GuideActivity anywhere in it sends the user to the home page.
		for (Activity activity : finishedActivities) {
			if (activity instanceof GuideActivity) {
				isToGuide = true;
			}
		}
		if (isToGuide) {
			Intent intent = new Intent();
			intent.setClass(this, HomePageActivity.class);
			startActivity(intent);
		} else {
			// A name that fails to load or is not an Activity subclass is caught and printed.
			if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("toJumpClass"))){
				Intent intent = new Intent();
				try {
					intent.setClass(this,Class.forName(getIntent().getStringExtra("toJumpClass")).asSubclass(Activity.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
			// This can run in addition to the "toJumpClass" launch, so both screens may be
			// started.
			if(nextIntent != null && isOwnActivityIntent(nextIntent)){
				startActivity(nextIntent);
			}
		}
		// Finishes the collected screens, including this one if forgot-password was used, then
		// empties the shared list.
		for (Activity activity : finishedActivities) {
				activity.finish();
		}
		finishedActivities.clear();
		finish();
	}

	/**
	 * Accepts only intents that resolve to an activity in this app's package. It pins the resolved
	 * component onto the intent and clears the read and write URI grant flags, so launching it
	 * passes on no URI permissions.
	 */
	private boolean isOwnActivityIntent(Intent intent) {
		ComponentName component = intent.resolveActivity(getPackageManager());
		if (component == null || !getPackageName().equals(component.getPackageName())) {
			return false;
		}
		intent.setComponent(component);
		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		return true;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		case R.id.navigation_left_button:// 导航左边的button，返回
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
			break;
		case R.id.navigation_right_button://忘记密码
			intent = new Intent(this,RegisterTelActivity.class);
			if (!StringUtil.isNullOrEmpty(this.jumpClass)) {
				intent.putExtra("toJumpClass", this.jumpClass);
			}
			if (this.nextIntent != null) {
				intent.putExtra("intent", this.nextIntent);
			}
			intent.putExtra("starterID", 1);
			intent.putExtra("ph_num", this.phoneNum);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			// The contains check keeps repeated taps from adding duplicate entries.
			if(!finishedActivities.contains(this)){
				finishedActivities.add(this);
			}
			break;
		case R.id.login_button:
			String phone = phoneNum;
			// All whitespace is removed before the check, so a password made only of spaces counts
			// as empty.
			String pass = passwordInput.getText().toString().replaceAll("\\s",
					"");
			// phoneNum is null when the screen was opened without a "ph_num" extra.
			if (phone == null || "".equals(phone)) {
				showDialog("请输入手机号");
			}else if (pass == null || "".equals(pass)) {
				showDialog("请输入密码");
			} else {
				hideKeyboard();
				doLogin();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_phone_login);
		
		findViews();
		bindListeners();
		// The extras are read after the listeners are bound; the listeners only use them on a
		// click, which comes later.
		jumpClass = getIntent().getStringExtra("toJumpClass");
        nextIntent = getIntent().getParcelableExtra("intent");
        phoneNum = getIntent().getStringExtra("ph_num");
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this activity so the shared list does not keep a reference to a destroyed screen.
		if (finishedActivities.contains(this)){
			finishedActivities.remove(this);
		}
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, such as when onResume never ran.
		try {
			unregisterReceiver(finishAllReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter finishAllFilter = new IntentFilter();
		finishAllFilter.addAction("registeroverandfinishall");
		// With this permission argument, only broadcasters holding AppConfig.BROADCAST_PERMISSION
		// can reach the receiver.
		registerReceiver(finishAllReceiver, finishAllFilter, AppConfig.BROADCAST_PERMISSION, null);
	}
}
