/*
 * Collects the second registration step (nickname, invite code, gender, birthday, password and an
 * optional avatar) and sends it as one create-user request together with the phone number from the
 * "phNum" extra. Every edit in the three text fields runs afterTextChanged. That method gates the
 * submit button, shortens an over-long nickname, upper-cases the invite code and fires a
 * nickname-uniqueness check that only recolors the name row. Pressing submit validates nickname
 * and password locally and then repeats the uniqueness check through a second handler; only a
 * unique answer leads to submitRegistration. finishToNext chooses the next screen and finishes the
 * activities held in the shared finishedActivities list.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.CreateUserRequest;
import cn.obdelia.common.net.DuplicateUsernameRequest;
import cn.obdelia.common.net.DuplicateUsernameResponse;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.DateUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.BirthdayPickerDialog;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.GoToBindStbDialog;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import totem.util.AESHelper;
import totem.util.ChineseUtil;
import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;
import totem.widget.HeaderScrollView;

public class RegisterPerInfoActivity extends BaseActivity implements
TextWatcher,View.OnClickListener {
	
	TextView titleTextView;
	CircleImageView headImage;
	ImageView headBackground;
	RelativeLayout nameLayout;
	EditText nickEditText;
	EditText inviteCodeEditText;
	RadioGroup sexRadioGroup;
	EditText passwordEditText;
	Button submitButton;
	
	DatePickerDialog birthDialog;
	
	Handler handler = new RegisterPerInfoHandler(this);
	
	String gender;
	/**
	 * Stays null until a date is picked in birthDialog; submitRegistration sends it as is, so a
	 * user who never picks a date sends a null birthday.
	 */
	String birthday;
	/**
	 * Set from the capture result in onActivityResult; while it is null, no avatar file is
	 * attached to the request.
	 */
	String avatarPath;
	/**
	 * Read from the "phNum" extra in onCreate and sent unchanged as the request's phone number.
	 */
	String phoneNumber;
	
	Intent jumpIntent;
	String toJumpClass;
	
	Bitmap bitmap;
	Bitmap blurredBitmap;
	
	/**
	 * Compared against ChineseUtil.getCount of the trimmed nickname in afterTextChanged, not
	 * against String.length.
	 */
	int maxNameLength = 12;
	
	/**
	 * Returns null for a null context, an empty key, a missing PackageManager, absent meta-data,
	 * an unknown package name or an absent key, so callers must accept null.
	 */
	public static String getMetaDataString(Context context,String metaDataKey){
		if(context == null || TextUtils.isEmpty(metaDataKey)){
			return null;
		}
		
		try {
			PackageManager pm = context.getPackageManager();
			if(pm == null){
				return null;
			}
			
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo == null || appInfo.metaData == null){
				return null;
			}
			
			return appInfo.metaData.getString(metaDataKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private void initViews(){
		HeaderScrollView scrollView = (HeaderScrollView) findViewById(R.id.register_scrollview);
		titleTextView = (TextView) findViewById(R.id.navigation_title_textView);
		titleTextView.setText("填写个人信息");
		headImage = (CircleImageView) findViewById(R.id.userhead_image);
		headBackground = (ImageView) findViewById(R.id.userheadbackground_imageview);
		nameLayout = (RelativeLayout) findViewById(R.id.perinfo_name_Layout);
		headImage.setImageBitmap(BitmapUtil.readBitmap(RegisterPerInfoActivity.this, R.drawable.personal_headshot_default));
		headBackground.setImageBitmap(BitmapUtil.readBitmap(RegisterPerInfoActivity.this, R.drawable.blured_userheadshot_default));
		scrollView.setView(headBackground);
		
		nickEditText = (EditText) findViewById(R.id.username_edittext);
		inviteCodeEditText = (EditText) findViewById(R.id.inviteCode_edittext);
		sexRadioGroup = (RadioGroup) findViewById(R.id.perinfo_sex_group);
		passwordEditText = (EditText) findViewById(R.id.userpass_edittext);
		submitButton = (Button) findViewById(R.id.perinfo_submit_button);
		// The picker opens on 1 January 1985 (month 0 is January in DatePicker).
		birthDialog = new BirthdayPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months are zero-based, hence month + 1; e.g. year 1990, month 4, day
				// 7 becomes "1990-05-07", the form sent in the request.
				birthday = String.format("%04d-%02d-%02d", year, month + 1, day);
				((TextView) findViewById(R.id.perinfo_birth_textview)).setText(DateUtil.toChineseDate(birthday));
			}
		}, 1985, 0, 1);
		// Stays disabled until updateSubmitState sees a non-empty trimmed nickname.
		submitButton.setEnabled(false);
	}
	
	private void bindListeners(){
		// The activity is the watcher for all three fields, so an edit in any of them reruns every
		// check in afterTextChanged, including a nickname lookup request.
		nickEditText.addTextChangedListener(this);
		inviteCodeEditText.addTextChangedListener(this);
		passwordEditText.addTextChangedListener(this);
		headImage.setOnClickListener(this);
		findViewById(R.id.perinfo_birth_textview).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nickEditText.setOnFocusChangeListener(new RegisterPerInfoNickFocusListener(this));
		passwordEditText.setOnFocusChangeListener(new RegisterPerInfoIntroFocusListener(this));
	}
	
	/**
	 * This builds and sends the create-user request. The analytics event is
	 * logged before the request goes out, whatever its outcome.
	 */
	private void submitRegistration(){
		MobclickAgent.onEvent(this, "regTelSuccess", "手机注册成功");
		
		CreateUserRequest request = new CreateUserRequest();
		request.setNick_name(nickEditText.getText().toString().trim());
		request.setInvitation_code(inviteCodeEditText.getText().toString().trim());
		// May be null by the rules of getMetaDataString; it is passed to the request either way.
		String userSrc = getMetaDataString(this, "UMENG_CHANNEL"); 
		request.setUser_src(userSrc);
		// Any state other than the boy button being checked, including no selection, sends 2.
		request.setGender(sexRadioGroup.getCheckedRadioButtonId() == R.id.perinfo_sex_boy ? 1 : 2);
		request.setBirthday(birthday);
		String password = passwordEditText.getText().toString().trim();
		// The trimmed password is encrypted with AESHelper under AppConfig.AES_KEY, and only that
		// result is set on the request.
		String finalPassword = AESHelper.encrypt(password,cn.obdelia.AppConfig.AES_KEY);
		request.setPassword(finalPassword);
		if(avatarPath != null){
			File avatarFile = new File(avatarPath);
			request.setFile(avatarFile);
		} else {
			request.setFile(null);
		}
		request.setPh_num(phoneNumber);
		ApiRequests.createUser(request, new RegisterPerInfoCreateUserHandler(RegisterPerInfoActivity.this));
	}
	
	/**
	 * Looks at the nickname alone; the password length is checked only when submit is clicked.
	 */
	private void updateSubmitState(){
		String nickName = nickEditText.getText().toString().trim();
		if(!StringUtil.isNullOrEmpty(nickName)){
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}
	
	final void showUnbindDialog(){
		GoToBindStbDialog dialog = new GoToBindStbDialog(this);
		// With setCancelable(false), back presses and outside touches do not close the dialog, so
		// the user has to choose one of its two buttons.
		dialog.setCancelable(false);
		dialog.getWindow().setWindowAnimations(R.style.popupwindow_bindstb);
		dialog.setConfirmButton("去绑定", new RegisterPerInfoSelectCityListener(this, dialog));
		dialog.setCancelButton("取消", new RegisterPerInfoSkipBindListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before bindListeners, which attaches listeners to the views it
		// looks up.
		setContentView(R.layout.activity_register_perinfo);
		phoneNumber = getIntent().getStringExtra("phNum");
		// Focus goes to a separate view before the fields are set up, so the nickname field is not
		// focused when the screen opens.
		findViewById(R.id.requestfocus).requestFocus();
		initViews();
		bindListeners();
		// These fields are stored here, but finishToNext reads the same extras again from
		// getIntent.
		toJumpClass = getIntent().getStringExtra("toJumpClass");
		jumpIntent = (Intent) getIntent().getParcelableExtra("intent");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSubmitState();
		
		//昵称数字控制
		String nickName = nickEditText.getText().toString().trim();
		// When the count exceeds 12, only the last character is dropped. setText then re-enters
		// this method through the watcher, so the check runs again on the shorter text.
		int nickLength = ChineseUtil.getCount(nickName);
		if(nickLength > maxNameLength){
			String truncatedName = nickName.substring(0, nickName.length() - 1);
			nickEditText.setText(truncatedName);
			// setText puts the cursor at the start, so it is moved back to the end.
			nickEditText.setSelection(nickEditText.getText().toString().trim().length());
		}
		
		//邀请码控制
		String inviteCode = inviteCodeEditText.getText().toString().trim();
		// When StringUtil.isBigWrie returns false, the trimmed code is upper-cased and written
		// back, which reruns this method; e.g. "ab12" becomes "AB12".
		if(!StringUtil.isBigWrie(inviteCode)){
			inviteCode = inviteCode.toUpperCase();
			inviteCodeEditText.setText(inviteCode);
			inviteCodeEditText.setSelection(inviteCodeEditText.getText().toString().trim().length());
		}
		
		// A lookup fires on each edit of any of the three fields while the nickname is non-empty;
		// an empty nickname only resets the row to white.
		if(!StringUtil.isNullOrEmpty(nickName)){
			checkUsernameStatus(nickName);
		} else {
			nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Each bitmap is recycled only if it is set and not already recycled, then nulled so no
		// later code sees a recycled bitmap.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		
		if(blurredBitmap != null && !blurredBitmap.isRecycled()){
			blurredBitmap.recycle();
			blurredBitmap = null;
		}
		System.gc();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 matches the request code used when the avatar view starts
		// RegisterCaptureIconDialog; other codes and non-OK results are ignored.
		if(requestCode == 10000 && resultCode == Activity.RESULT_OK){
			Uri imageUri = data.getData();
			// The Uri's path is kept as avatarPath, which submitRegistration later wraps in a File
			// for upload.
			avatarPath = imageUri.getPath();
			LogUtil.e("testing...registerPerinfo..", avatarPath);
			// The loading indicator is shown before RegisterPerInfoImageSaveTask runs on a new
			// thread, off the main thread.
			showLoadingResId(R.string.loading);
			Thread thread = new Thread(new RegisterPerInfoImageSaveTask(this));
			thread.start();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.userhead_image:
			// The storage check comes first; when it fails, neither the camera check nor the
			// capture screen is reached.
			if(!Device.isAvaiableSpace(2)){
				Toast.makeText(this, "储存卡已拔出或存储空间不足，阅视头像，视频等功能将暂时不可用", Toast.LENGTH_SHORT).show();
				break;
			}
			// The capture screen starts only when the device reports a camera feature; its result
			// returns to onActivityResult with code 10000.
			if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
				Intent intent = new Intent(this, RegisterCaptureIconDialog.class);
				startActivityForResult(intent, 10000);
			} else {
				PopupMessageHelper.showMessageToast(this, "请先安装拍照软件！");
			}
			break;
		case R.id.perinfo_birth_textview:
			birthDialog.show();
			break;
		case R.id.perinfo_submit_button:
			String nickname = nickEditText.getText().toString().trim();
			if(StringUtil.isNullOrEmpty(nickname)){
				PopupMessageHelper.showMessageToast(this, getText(R.string.name_noempty).toString());
				nickEditText.requestFocus();
				nickEditText.setSelection(nickname.length());
				break;
			}
			String pwd = passwordEditText.getText().toString().trim();
			// Length is measured after trimming; e.g. "  abc12  " trims to 5 characters, so it is
			// rejected and the field is cleared.
			if(pwd.length() < 6){
				PopupMessageHelper.showMessageToast(this, "密码至少为6位");
				passwordEditText.setText("");
				passwordEditText.requestFocus();
				passwordEditText.setSelection(0);
				break;
			}
			// Passing the local checks does not submit directly: the name is checked for
			// uniqueness again, and SubmitAfterCheckHandler decides.
			checkNickUniqueThenSubmit(nickname);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each call is independent, so overlapping requests can be in flight, and the last reply to
	 * arrive sets the row color.
	 */
	public void checkUsernameStatus(String username){
		DuplicateUsernameRequest request = new DuplicateUsernameRequest();
		request.setNick_name(username);
		ApiRequests.checkUsernameDuplicate(request, new UsernameStatusHandler());
	}
	
	/**
	 * Treats isUnique == 1 as free (white row) and any other value as taken (red row); a parse
	 * error or a failed request falls back to white.
	 */
	class UsernameStatusHandler extends AsyncHttpResponseHandler {
		
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				DuplicateUsernameResponse response = JSON.parseObject(content, DuplicateUsernameResponse.class);
				int isUnique = response.getData().getIsUnique();
				if(isUnique == 1){
					nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
				} else {
					nameLayout.setBackgroundResource(R.drawable.bg_eidtname_red);
				}
			} catch (Exception e) {
				e.printStackTrace();
				nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
			}
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	}
	
	public void checkNickUniqueThenSubmit(String nickName){
		DuplicateUsernameRequest request = new DuplicateUsernameRequest();
		request.setNick_name(nickName);
		ApiRequests.checkUsernameDuplicate(request, new SubmitAfterCheckHandler());
	}
	
	/**
	 * Submits only when isUnique is 1. A taken name shows a toast and a malformed reply shows a
	 * data-format toast; with no onFailure override, a failed request neither submits nor shows a
	 * message from this class.
	 */
	class SubmitAfterCheckHandler extends AsyncHttpResponseHandler{
		
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				DuplicateUsernameResponse response = JSON.parseObject(content, DuplicateUsernameResponse.class);
				int isUnique = response.getData().getIsUnique();
				if(isUnique == 1){
					submitRegistration();
				} else{
					PopupMessageHelper.showMessageToast(RegisterPerInfoActivity.this, "昵称已被占用");
				}
			} catch (Exception e) {
				e.printStackTrace();
				PopupMessageHelper.showMessageToastRes(RegisterPerInfoActivity.this, R.string.data_format_error);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	}
	
	/**
	 * Rechecks on resume so the row color reflects the server's current answer after the user
	 * returns to the screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String nick_name = nickEditText.getText().toString().trim();
		if(!StringUtil.isNullOrEmpty(nick_name)){
			checkUsernameStatus(nick_name);
		}
	}

	public void finishToNext(boolean isLogined){
		boolean comeFromSplash = false;
		// Any GuideActivity in the shared finishedActivities list sends the user to
		// HomePageActivity instead of the jump targets.
		for(Activity activity : finishedActivities){
			if(activity instanceof GuideActivity){
				comeFromSplash = true;
			}
		}
		
		if(comeFromSplash){
			Intent intent = new Intent();
			intent.setClass(this, HomePageActivity.class);
			startActivity(intent);
		} else {
			// Otherwise both targets can start: first the class named by the "toJumpClass" extra,
			// then the "intent" extra if it is present.
			if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("toJumpClass"))){
				Intent intent = new Intent();
				try {
					intent.setClass(this, Class.forName(getIntent().getStringExtra("toJumpClass")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
			
			Intent btIntent = getIntent().getParcelableExtra("intent");
			if(btIntent != null){
				startActivity(btIntent);
			}
		}
		
		// Every listed activity is finished, but the list is cleared only when isLogined is true;
		// otherwise its entries remain.
		for(Activity activity : finishedActivities){
			activity.finish();
		}
		
		if(isLogined){
			finishedActivities.clear();
		}
		
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only opens a confirmation dialog; what happens next is up to its two listeners.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDialog2 confirmDialog = new ConfirmDialog2(
					RegisterPerInfoActivity.this,getString(R.string.exit_register));
			confirmDialog.setConfirmButton("确定",new RegisterPerInfoGoToTelListener(this, confirmDialog));
			confirmDialog.setCancelButton("取消",new RegisterPerInfoDismissListener(this, confirmDialog));
			confirmDialog.show();
		}
		return false;
	}
}
