/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, coin balance and
 * avatar, with links to the name, password, coin-detail and address screens. onCreate fetches
 * AppPreferences, then initViews builds the views and the birthday picker from stored values, and
 * bindListeners attaches the click handlers and loads the cached avatar from a local file path.
 * onResume refreshes the nickname, birthday and avatar from preferences each time the screen
 * returns. It also hides the password row unless the stored login type is 0. A new avatar comes
 * back from the picker screen as a file path, and UploadAvatarTask uploads it. submitUserInfo
 * sends the chosen gender and birthday through ApiRequests.editInfo.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.EditInfoRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.net.ImageUploader;
import cn.obdelia.util.DateUtil;
import cn.obdelia.util.ImageUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.BirthdayPickerDialog;
import cn.obdelia.widget.ElasticScrollView;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;

import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;
import totem.widget.HighlightImageButton;

public class PersonalUserDetail extends BaseActivity implements
		View.OnClickListener {

	CircleImageView avatarImage;
	private HighlightImageButton navLeftButton;
	/**
	 * Built from the application context when the activity is constructed, while userPrefs below
	 * is fetched with this activity in onCreate.
	 */
	AppPreferences userStore = AppPreferences.getInstance(App.getContext());
	/**
	 * Recycled in onDestroy if it is set and not yet recycled.
	 */
	Bitmap avatarBitmap;
	/**
	 * Holds the avatar decoded by loadLocalAvatar, replaced on each call and recycled in
	 * onDestroy.
	 */
	Bitmap headBitmap;
	Handler handler = new UserDetailHandler(this);
	/**
	 * localImagePath keeps the file path returned by the avatar picker before it is uploaded.
	 */
	String avatarUrl, avatarUrlBackup, localImagePath;
	private View nameLayout, birthLayout, passLayout, coinLayout,
			addressLayout;
	private TextView usernameText;
	AppPreferences userPrefs;
	private RadioGroup sexGroup;
	RadioButton boyRadio, girlRadio;

	private BirthdayPickerDialog birthPicker;
	TextView birthText;
	private View divider1, divider2;

	private TextView coinCountText;

	/**
	 * Must run after userPrefs is assigned, because it reads the stored gender and birthday.
	 */
	private void initViews() {
		View navigation = findViewById(R.id.nav_include);
		navLeftButton = (HighlightImageButton) navigation
				.findViewById(R.id.navigation_left_button);
		((TextView) navigation.findViewById(R.id.navigation_title_textView))
				.setText("个人信息");
		ElasticScrollView scrollView = (ElasticScrollView) findViewById(R.id.personaldetail_scrollview);
		avatarImage = (CircleImageView) scrollView
				.findViewById(R.id.userhead_image);

		View content = findViewById(R.id.perinfo_form_layout);
		nameLayout = content.findViewById(R.id.perinfo_name_Layout);
		usernameText = (TextView) content
				.findViewById(R.id.username_textview);
		sexGroup = (RadioGroup) content.findViewById(R.id.perinfo_sex_group);
		boyRadio = (RadioButton) content.findViewById(R.id.perinfo_sex_boy);
		girlRadio = (RadioButton) content.findViewById(R.id.perinfo_sex_girl);
		// Only a stored gender of 1 checks the boy button; anything else, including the default 2
		// returned when nothing is stored, checks the girl button.
		if (1 == userPrefs.getGender(2)) {
			boyRadio.setChecked(true);
		} else {
			girlRadio.setChecked(true);
		}
		birthLayout = content
				.findViewById(R.id.perinfo_birth_layout);
		birthText = (TextView) content
				.findViewById(R.id.perinfo_birth_textview);

		divider1 = findViewById(R.id.dividerswith1);
		divider2 = findViewById(R.id.dividerswith2);

		passLayout = content
				.findViewById(R.id.perinfo_pass_layout);

		// 用户的阅读币数量
		coinCountText = (TextView) content
				.findViewById(R.id.perinfo_myrtvcoin_textview);
		// 从Preference获取阅币数量
		if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getRtvCoin("0"))) {
			coinCountText.setText(AppPreferences.getInstance(this).getRtvCoin("0"));
		} else {
			coinCountText.setText("0");
		}
		
		coinLayout = content
				.findViewById(R.id.perinfo_myrtvcoin_layout);
		addressLayout = content
				.findViewById(R.id.perinfo_address_layout);

		// 设置默认的时间
		String date = userPrefs.getBirthday(null);
		// With no stored birthday, the default is 1 Jan 1985: Date takes the year minus 1900 and a
		// zero-based month, so Date(85, 0, 1) formats as "1985-01-01", which DateUtil then splits
		// into year, month and day.
		if (StringUtil.isNullOrEmpty(date)) {
			Date tempDate = new Date(1985 - 1900, 0, 1);
			date = new SimpleDateFormat("yyyy-MM-dd").format(tempDate);
		}
		// The picker opens on the stored or default date, and its set listener is given this
		// activity.
		birthPicker = new BirthdayDatePickerDialog(this, this,
				new BirthdayDateSetListener(this), DateUtil.parseYear(date),
				DateUtil.parseMonth(date), DateUtil.parseDay(date));

	}

	/**
	 * Called once from onCreate after initViews, so every view referenced here already exists.
	 */
	private void bindListeners() {
		navLeftButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		passLayout.setOnClickListener(this);
		coinLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		// This listener is attached after initViews has already checked a radio button. The
		// initial check therefore does not fire it.
		sexGroup.setOnCheckedChangeListener(new SexChangeListener(this));
		loadLocalAvatar();
	}

	/**
	 * Prefers the getImgPaths entry over getImgPath and decodes within half the headshot height in
	 * both dimensions, e.g. a 200px dimension gives 100x100 bounds. When decoding returns null,
	 * that stored path and the blurred path are cleared, so later calls stop retrying a file that
	 * cannot be read.
	 */
	private void loadLocalAvatar() {
		if (!StringUtil.isNullOrEmpty(userStore.getImgPaths(null))) {
			/** 本地图片的引用更新 */
			headBitmap = ImageUtil.decodeBitmap(userStore.getImgPaths(null),
					(int) getResources().getDimension(
							R.dimen.userheadshot_height) / 2,
							(int) getResources().getDimension(
									R.dimen.userheadshot_height) / 2);
			if (headBitmap == null) {
				userStore.setImgPaths(null);
				userStore.setBluredPath(null);
			} else {
				avatarImage.setImageBitmap(headBitmap);
			}
		} else {
			if (!StringUtil.isNullOrEmpty(userStore.getImgPath(null))) {
				headBitmap = ImageUtil.decodeBitmap(userStore.getImgPath(null),
						(int) getResources().getDimension(
								R.dimen.userheadshot_height) / 2,
								(int) getResources().getDimension(
										R.dimen.userheadshot_height) / 2);
				if (headBitmap == null) {
					userStore.setImgPath(null);
					userStore.setBluredPath(null);
				} else {
					avatarImage.setImageBitmap(headBitmap);
				}
			}
		}
	}



	/**
	 * The birthday is taken from the displayed text and converted to dash form. If it still equals
	 * the "click to set" placeholder, null is sent instead. Gender is 1 when the boy button is
	 * checked and 2 otherwise. The callback receives the same date and gender values that were
	 * sent.
	 */
	final void submitUserInfo() {
		EditInfoRequest request = new EditInfoRequest();
		String tempDate = birthText.getText().toString().trim();
		String networkDate = DateUtil.toDashDate(tempDate);
		if (getText(R.string.click_toset).toString().equals(networkDate)) {
			networkDate = null;
		}
		request.setBirthday(networkDate);

		int gender = sexGroup.getCheckedRadioButtonId() == R.id.perinfo_sex_boy ? 1
				: 2;

			request.setGender(gender);
		ApiRequests.editInfo(request, new SubmitInfoCallback(this,
				networkDate, gender));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 is the request code used when opening RegisterCaptureIconDialog in onClick. The
		// returned Uri's path is uploaded off the UI thread, with the loading view shown first.
		if (requestCode == 10000 && resultCode == RESULT_OK) {
			String path;
			showLoadingResId(R.string.loading);
			path = data.getData().getPath();
			localImagePath = path;
			LogUtil.e("PersonalUserDetail  testing.....", path);
			new UploadAvatarTask().execute(new String[] { path });
		}  else if(requestCode == 100 && resultCode == RESULT_OK) {
			// 处理阅币数值
			if (!StringUtil.isNullOrEmpty(data.getStringExtra("rtvCoin"))) {
				coinCountText.setText(data.getStringExtra("rtvCoin"));
			} else {
				coinCountText.setText("0");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.userhead_image:
			// If the storage check fails, only a toast is shown and the picker is not opened.
			if (!Device.isAvaiableSpace(2)) {
				Toast.makeText(this,"储存卡已拔出或存储空间不足，阅视头像，视频等功能将暂时不可用",Toast.LENGTH_SHORT).show();
				break;
			}
			// The picker is opened only on devices that report a camera.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA)) {
				startActivityForResult(new Intent(this,
						RegisterCaptureIconDialog.class), 10000);

				overridePendingTransition(R.anim.push_bottom_in, 0);

			} else {
				PopupMessageHelper.showMessageToast(this, "请先安装拍照软件！");
			}
			break;
		case R.id.perinfo_name_Layout:
			Intent intent = new Intent(this, PersonalChangeName.class);
			// The current nickname is passed on so the rename screen can show it.
			intent.putExtra("username", usernameText.getText().toString()
					.trim());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.perinfo_birth_layout:
			birthPicker.show();
			break;
		case R.id.perinfo_pass_layout:
			startActivity(new Intent(this, PersonalChangePass.class));
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		case R.id.perinfo_myrtvcoin_layout: // 阅币详情
			Intent coinIntent = new Intent(this, ConsumeDetailListActivity.class);
			startActivityForResult(coinIntent, 100);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.perinfo_address_layout: {
			Intent intent2 = new Intent(this, HouseAddressActivity.class);
			// The "from" extra tells the address screen which screen opened it.
			intent2.putExtra("from", "person");
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_userdetail);
		userPrefs = AppPreferences.getInstance(this);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
			headBitmap = null;
		}
		// Runs after both bitmaps are recycled and their references are cleared.
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key finishes with the reverse slide animation. false is returned for every key,
		// so no event is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		usernameText.setText(userPrefs.getNickname(getText(
				R.string.default_username).toString()));
		// When no birthday is stored, the "click to set" placeholder is shown, the same text that
		// submitUserInfo checks for.
		birthText.setText(DateUtil.toChineseDate(userPrefs.getBirthday(
				getText(R.string.click_toset).toString())));


		// Height stays 0 until the first layout pass. The first resume after onCreate therefore
		// skips reloading the avatar that bindListeners has just loaded, while later resumes
		// reload it.
		if (avatarImage.getHeight() != 0) {
			try{
			loadLocalAvatar();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}

		// The login type defaults to 8 when unset. Only type 0 keeps the password row. Each branch
		// hides a different divider so that only one separator line remains.
		int loginType = userStore.getLoginType(8);
		if (loginType != 0) {
			passLayout.setVisibility(View.GONE);
			divider1.setVisibility(View.GONE);
		} else {
			passLayout.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.GONE);
		}
	}

	/**
	 * doInBackground uploads the first path through ImageUploader and returns the raw response.
	 * onPostExecute then handles it on the UI thread. Each failure path hides the loading view and
	 * shows a message. On success the loading view stays up while AvatarUploadTask runs on a new
	 * thread.
	 */
	class UploadAvatarTask extends AsyncTask<String, Integer, String> {
		/** The screen, for AvatarUploadTask which saves the images into it. */
		final PersonalUserDetail activity = PersonalUserDetail.this;

		protected String uploadAvatar(String... value) {
			return ImageUploader.uploadImage(value[0]);
		}

		protected void handleUploadResult(String result) {
			super.onPostExecute(result);

			// An empty or null response is treated as an upload failure.
			if (StringUtil.isNullOrEmpty(result)) {
				hideLoading();
				PopupMessageHelper.showPopupToast(PersonalUserDetail.this,
						getResources().getString(R.string.update_fail));
			} else {
				BaseResponse resp;
				try {
					resp = JSON.parseObject(result, BaseResponse.class);
					// If parseObject yields null, this call throws, so a null result goes to the
					// data-format error branch as well.
					resp.getMessage();
				} catch (Exception e) {
					hideLoading();
					PopupMessageHelper.showMessageToastRes(
							PersonalUserDetail.this, R.string.data_format_error);
					return;
				}

				if (resp.isSuccess()) {
					LogUtil.d("detail" + resp.toString());
					AppPreferences appPreferences = AppPreferences
							.getInstance(PersonalUserDetail.this);
					new Thread(new AvatarUploadTask(this, appPreferences))
					.start();
				} else {
					hideLoading();
					PopupMessageHelper.showMessageToast(
							PersonalUserDetail.this, resp.getMessage());
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return uploadAvatar(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleUploadResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingText("上传中...");
		}
	}
}
