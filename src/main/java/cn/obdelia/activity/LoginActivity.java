package cn.obdelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgRequest;
import cn.obdelia.common.net.ThirdPartyFirstLoginRequest;
import cn.obdelia.common.net.ThirdPartyLoginRequest;
import cn.obdelia.common.net.VerificationPhoneNumRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.AppInstallChecker;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import totem.util.KeyboardUtil;
import totem.util.MobileUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 登录入口：输入手机号后先查询是否已注册，已注册去密码登录（CustomLoginActivity），
 * 新号码发送验证码去注册（RegisterVerifyActivity）。也可用QQ、微博、微信登录。
 * "toJumpClass"（类名）和 "intent"（Intent）两个 extra 会一路带到登录完成的页面。
 * 第三方平台编号与 PersonalBindSocialAccount 相同：1 QQ，2 新浪微博，4 微信。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback,
		PlatformActionListener {

	EditText phoneEditText;
	View clearButton;
	TextView nextButton;
	private HighlightImageButton backButton;
	private View qqButton;
	private View sinaButton;
	private View wxButton;

	String toJumpClass;
	Intent jumpIntent;
	/**
	 * Flow passed on to RegisterVerifyActivity as "starterID": this screen sends codes for
	 * registration, which is flow 0 there.
	 */
	int mode = 0;

	/**
	 * WeChat union id of the account being signed in; sent with the login that follows the
	 * first-login check. Empty for the other platforms.
	 */
	private String wxUnionId = "";

	/**
	 * ShareSDK reports on its own thread; the results are handled here on the UI thread.
	 */
	private Handler handler;

	/**
	 * Closes this screen when another screen of the login flow has finished logging in.
	 */
	private BroadcastReceiver finishReceiver = new LoginActivityFinishReceiver(this);

	private void initViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		((TextView) findViewById(R.id.navigation_title_textView)).setText("登录");
		phoneEditText = (EditText) findViewById(R.id.et_login_phone);
		clearButton = findViewById(R.id.iv_login_phone_clear);
		nextButton = (TextView) findViewById(R.id.tv_login_next);
		qqButton = findViewById(R.id.btn_login_qq);
		sinaButton = findViewById(R.id.btn_login_sina);
		wxButton = findViewById(R.id.btn_login_wx);
		handler = new Handler(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		clearButton.setOnClickListener(new LoginPhoneClearClickListener(this));
		phoneEditText.addTextChangedListener(new InputWatcher(this));
	}

	private void showDialog(String msg) {
		ConfirmDialog2 dialog = new ConfirmDialog2(this, msg);
		dialog.hideButtons();
		dialog.setConfirmButton("确定", new LoginDialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Asks whether the number already has an account; PhoneCheckHandler picks password login or
	 * registration from the answer.
	 */
	private void checkPhone(String phone) {
		VerificationPhoneNumRequest request = new VerificationPhoneNumRequest();
		request.setPh_num(phone);
		showLoadingResId(R.string.loading);
		ApiRequests.send("register/is_exist_ph_user", request, new PhoneCheckHandler(this, phone));
	}

	/**
	 * 给新号码发送注册验证码，成功后由 TelRegisterSendHandler 打开验证页。
	 */
	void sendVerifyCode(String phone) {
		TelMsgRequest request = new TelMsgRequest();
		request.setPh_num(phone);
		ApiRequests.sendCode(request, new TelRegisterSendHandler(this, phone));
	}

	/**
	 * 第三方账号已注册过：直接登录，ThirdPartyLoginResultHandler 保存资料后调用 proceedAfterLogin。
	 */
	void thirdPartyLogin(int thirdPartyType, String accessToken, String thirdPartyId, String name,
			int sex, String iconUrl) {
		ThirdPartyLoginRequest request = new ThirdPartyLoginRequest();
		request.setThird_party(thirdPartyType);
		request.setAccess_token(accessToken);
		request.setThird_party_id(thirdPartyId);
		request.setNick_name(name);
		request.setThird_nick_name(name);
		request.setGender(sex);
		request.setImg_url(iconUrl);
		request.setWeixin_union_id(wxUnionId);
		ApiRequests.thirdLogin(request, new ThirdPartyLoginResultHandler(this));
	}

	/**
	 * Runs once a third-party login has stored the user. From the first-run guide the flow ends
	 * on the home page; otherwise the "toJumpClass" screen and then the forwarded intent open.
	 * Every tracked screen of the flow and this one are then closed.
	 */
	void proceedAfterLogin() {
		hideLoading();
		boolean fromGuide = false;
		for (Activity activity : finishedActivities) {
			if (activity instanceof GuideActivity) {
				fromGuide = true;
			}
		}
		if (fromGuide) {
			startActivity(new Intent(this, HomePageActivity.class));
		} else {
			if (!StringUtil.isNullOrEmpty(toJumpClass)) {
				try {
					Intent intent = new Intent();
					intent.setClass(this, Class.forName(toJumpClass).asSubclass(Activity.class));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (jumpIntent != null && isOwnActivityIntent(jumpIntent)) {
				startActivity(jumpIntent);
			}
		}
		for (Activity activity : finishedActivities) {
			activity.finish();
		}
		finishedActivities.clear();
		finish();
	}

	/**
	 * Only an intent that resolves to one of this app's activities is forwarded.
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

	/**
	 * Starts the platform's sign-in; the account comes back through the PlatformActionListener
	 * methods.
	 */
	private void authorize(String platformName) {
		try {
			ShareSDK.initSDK(this);
			Platform platform = ShareSDK.getPlatform(this, platformName);
			if (platform == null) {
				PopupMessageHelper.showMessageToast(this, "登录失败");
				return;
			}
			showLoading();
			platform.setPlatformActionListener(this);
			platform.showUser(null);
		} catch (Exception e) {
			e.printStackTrace();
			hideLoading();
			PopupMessageHelper.showMessageToast(this, "登录失败");
		}
	}

	/**
	 * Sends the first-login check for the signed-in account. ThirdPartyLoginHandler then opens
	 * the profile form for a new account or logs in through thirdPartyLogin.
	 */
	private void checkFirstLogin(Platform platform) {
		String token = platform.getDb().getToken();
		String userId = platform.getDb().getUserId();
		String userName = platform.getDb().getUserName();
		String icon = platform.getDb().get("icon");
		int gender = 0;
		if ("m".equals(platform.getDb().get("gender"))) {
			gender = 1;
		} else if ("f".equals(platform.getDb().get("gender"))) {
			gender = 2;
		}
		int thirdParty = 0;
		wxUnionId = "";
		if (SinaWeibo.NAME.equals(platform.getName())) {
			thirdParty = 2;
		} else if (QQ.NAME.equals(platform.getName())) {
			thirdParty = 1;
		} else if (Wechat.NAME.equals(platform.getName())) {
			thirdParty = 4;
			// The same WeChat ids as PersonalBindSocialAccount binds, so both find one account.
			wxUnionId = platform.getDb().get("weibo");
			userId = platform.getDb().get("openid");
		}
		ThirdPartyFirstLoginRequest request = new ThirdPartyFirstLoginRequest();
		request.setThird_party(thirdParty);
		request.setThird_party_id(userId);
		request.setAccess_token(token);
		String expires = platform.getDb().get("expiresTime");
		if (!StringUtil.isNullOrEmpty(expires)) {
			try {
				request.setAccess_token_expired(Long.parseLong(expires));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		ApiRequests.thirdLoginFirst(request, new ThirdPartyLoginHandler(this, thirdParty, token, userId,
				userName, gender, icon, wxUnionId));
	}

	/**
	 * ShareSDK results: arg1 is 0 for an error, 1 for a completed sign-in and 2 for a cancel;
	 * obj holds the Platform.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Platform platform = (Platform) msg.obj;
		switch (msg.arg1) {
		case 0:
			hideLoading();
			PopupMessageHelper.showMessageToast(this, "授权异常！");
			break;
		case 1:
			try {
				checkFirstLogin(platform);
			} catch (Exception e) {
				e.printStackTrace();
				hideLoading();
				PopupMessageHelper.showMessageToast(this, "登录失败");
			}
			break;
		case 2:
			hideLoading();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message message = handler.obtainMessage();
		message.arg1 = 1;
		message.obj = platform;
		handler.sendMessage(message);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message message = handler.obtainMessage();
		message.arg1 = 0;
		message.obj = platform;
		handler.sendMessage(message);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message message = handler.obtainMessage();
		message.arg1 = 2;
		message.obj = platform;
		handler.sendMessage(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.tv_login_next:
			KeyboardUtil.hideSoftInput(this);
			// The number may be typed with spaces; they are removed before the checks.
			String phone = phoneEditText.getText().toString().replaceAll("\\s", "");
			if (StringUtil.isNullOrEmpty(phone)) {
				showDialog("请输入手机号");
			} else if (!MobileUtil.isMobile(phone)) {
				showDialog("手机号码不正确！");
			} else {
				checkPhone(phone);
			}
			break;
		case R.id.btn_login_qq:
			authorize(QQ.NAME);
			break;
		case R.id.btn_login_sina:
			authorize(SinaWeibo.NAME);
			break;
		case R.id.btn_login_wx:
			// Without the client installed the SDK is not asked.
			if (!AppInstallChecker.isInstalled(this, "com.tencent.mm")) {
				PopupMessageHelper.showMessageToast(this, "请先安装微信");
				return;
			}
			authorize(Wechat.NAME);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		toJumpClass = getIntent().getStringExtra("toJumpClass");
		jumpIntent = (Intent) getIntent().getParcelableExtra("intent");
		initViews();
		bindListeners();
		clearButton.setVisibility(View.GONE);
		nextButton.setTextColor(getResources().getColor(R.color.pink_fff));
		IntentFilter filter = new IntentFilter();
		filter.addAction("registeroverandfinishall");
		registerReceiver(finishReceiver, filter, AppConfig.BROADCAST_PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishedActivities.contains(this)) {
			finishedActivities.remove(this);
		}
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
