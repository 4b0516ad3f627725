package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.activity.ClipPictureActivity;
import cn.obdelia.activity.CustomLoginActivity;
import cn.obdelia.activity.FindPassActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HelpActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.LoginActivity;
import cn.obdelia.activity.MyNewsActivity;
import cn.obdelia.activity.PersonalAboutRtvActivity;
import cn.obdelia.activity.PersonalBindSocialAccount;
import cn.obdelia.activity.PersonalChangeName;
import cn.obdelia.activity.PersonalChangePass;
import cn.obdelia.activity.PersonalChangeSex;
import cn.obdelia.activity.PersonalChangeTel;
import cn.obdelia.activity.PersonalFeedBack;
import cn.obdelia.activity.PersonalSetting;
import cn.obdelia.activity.PersonalUserDetail;
import cn.obdelia.activity.RegisterCaptureIconDialog;
import cn.obdelia.activity.RegisterPerInfoActivity;
import cn.obdelia.activity.RegisterTelActivity;
import cn.obdelia.activity.RegisterThirdUserInfoActivity;
import cn.obdelia.activity.RegisterVerifyActivity;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.activity.UseTermsActivity;
import cn.obdelia.activity.VerifyTelActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.widget.UploadView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The account jobs from the Me tab: phone sign-in, registration, password reset, third-party
 * sign-in, the profile, settings, feedback and logout, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private BackendServer server;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		// The preferences object and the screens kept for the end of a flow outlive a test: nobody
		// is signed in and no flow is under way at the start.
		App.getPreferences().clearUserData();
		BaseActivity.finishedActivities.clear();
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Callable<Boolean> showing(final Class<? extends Activity> type) {
		return () -> type.isInstance(app.current()) && !app.current().isFinishing();
	}

	/** Follows the app until an activity of this type shows; fails otherwise. */
	private <T extends Activity> T until(Class<T> type) throws Exception {
		Activity shown = app.follow(showing(type), 10000);
		assertTrue(String.valueOf(shown), type.isInstance(shown));
		return type.cast(shown);
	}

	/** WelcomePage to the home screen's Me tab, tapped on the tab bar. */
	private HomePageActivity meTab() throws Exception {
		final HomePageActivity home = (HomePageActivity) app.run(WelcomePage.class, showing(HomePageActivity.class), 30000);
		StartSupport.tap(home.tabHost.getTabWidget().getChildTabViewAt(3));
		app.follow(() -> home.findViewById(R.id.personaltitlelayout) != null, 5000);
		return home;
	}

	/** Scrolls the Me tab down to 我的设置, below the tab's other rows, as a user does, and taps it. */
	private static void settings(HomePageActivity home) {
		ScrollView rows = (ScrollView) home.findViewById(R.id.personalscrollview);
		rows.scrollTo(0, rows.getChildAt(0).getHeight() - rows.getHeight());
		click(home, R.id.mysetting);
	}

	/** Types into the field as a user does: it must show on screen (StartSupport.type). */
	private static void type(Activity activity, int id, String text) {
		StartSupport.type(activity.findViewById(id), text);
	}

	/** Taps the view as a user does: it must show on screen, labelled (StartSupport.tap). */
	private static void click(Activity activity, int id) {
		StartSupport.tap(activity.findViewById(id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Follows the app until the date picker shows, sets the date and taps its OK button. */
	private void pickDate(int year, int month, int day) throws Exception {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		app.follow(() -> picker.getButton(DialogInterface.BUTTON_POSITIVE).getWidth() > 0, 5000);
		picker.updateDate(year, month, day);
		StartSupport.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		app.follow(() -> !picker.isShowing(), 5000);
	}

	/** Hands a finished activity's result to the one that started it. */
	private static void returnResult(Activity finished, Activity starter) {
		assertTrue(String.valueOf(finished), finished.isFinishing());
		shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * The phone's media store, as far as the app's camera and gallery use it: a file handed to the
	 * camera is scanned into a content Uri, and a picked image's Uri is looked up for its file.
	 */
	public static class Media extends ContentProvider {
		private static final List<String> files = new ArrayList<String>();

		static File file(Uri uri) {
			return new File(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
		}

		static Uri add(File file) {
			files.add(file.getAbsolutePath());
			return Uri.parse("content://media/external/images/media/" + files.size());
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file(uri).getPath() });
			return cursor;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A photo as a camera or gallery app leaves it. */
	private static void writePhoto(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(40, 120, 200));
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Fails unless the uploaded image is the photo: its colour from edge to edge of the crop. */
	private void holdsPhoto(String imageUrl) {
		byte[] image = server.store().image(imageUrl.replaceAll(".*/", ""));
		Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		for (int[] at : new int[][] { { 1, 1 }, { 4, 4 }, { 7, 7 }, { 1, 7 }, { 7, 1 } }) {
			int pixel = bitmap.getPixel(bitmap.getWidth() * at[0] / 8, bitmap.getHeight() * at[1] / 8);
			assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 40) < 16 && Math.abs(Color.green(pixel) - 120) < 16
					&& Math.abs(Color.blue(pixel) - 200) < 16);
		}
	}

	/** Follows the app until the newest dialog shows this text, then taps its 确定. */
	private void dialog(final String text) throws Exception {
		Callable<Boolean> shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& StartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
		app.follow(shown, 5000);
		assertTrue(text, shown.call());
		StartSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
	}

	/** Follows the app until the newest toast (ToastHelper's custom views) shows this text. */
	private void toast(final String text) throws Exception {
		Callable<Boolean> shown = () -> ShadowToast.getLatestToast() != null
				&& StartSupport.texts(ShadowToast.getLatestToast().getView()).contains(text);
		app.follow(shown, 5000);
		assertTrue(text, shown.call());
	}

	@Test
	public void phoneSignInOpensTheScreenAsked() throws Exception {
		settings(meTab());
		click(until(PersonalSetting.class), R.id.spBind);
		LoginActivity login = until(LoginActivity.class);
		click(login, R.id.tv_login_next);
		dialog("请输入手机号");
		type(login, R.id.et_login_phone, "1380000");
		click(login, R.id.tv_login_next);
		dialog("手机号码不正确！");
		// A number of the 16x and 19x ranges is a mobile number: a new one goes on to registration.
		type(login, R.id.et_login_phone, "199 0000 0001");
		click(login, R.id.tv_login_next);
		until(RegisterVerifyActivity.class).finish();
		app.back();
		type(login, R.id.et_login_phone, "138 0000 0001");
		click(login, R.id.tv_login_next);
		CustomLoginActivity password = until(CustomLoginActivity.class);
		type(password, R.id.pass_edittext, "654321");
		click(password, R.id.login_button);
		dialog("密码错误");
		type(password, R.id.pass_edittext, "123456");
		click(password, R.id.login_button);
		PersonalBindSocialAccount bind = until(PersonalBindSocialAccount.class);
		assertEquals("手机号(138****0001)", ((TextView) bind.findViewById(R.id.telbind_textview)).getText().toString());
		assertEquals(1001L, App.getPreferences().getUid(0));
		// One row per account, its label beside its button; the sign-in account's button is disabled.
		int[][] rows = { { R.id.telbind_textview, R.id.telbind_button }, { R.id.sinabind_textview, R.id.sinabind_button },
				{ R.id.wxbind_textview, R.id.wxbind_button }, { R.id.qqbind_textview, R.id.qqbind_button } };
		for (int[] row : rows) {
			View label = bind.findViewById(row[0]);
			View button = bind.findViewById(row[1]);
			StartSupport.seen(label);
			StartSupport.seen(button);
			int[] at = new int[2];
			int[] buttonAt = new int[2];
			label.getLocationInWindow(at);
			button.getLocationInWindow(buttonAt);
			assertTrue(at[0] + label.getWidth() <= buttonAt[0] && Math.abs(at[1] + label.getHeight() / 2 - buttonAt[1] - button.getHeight() / 2) < 8);
		}
		assertFalse(bind.findViewById(R.id.telbind_button).isEnabled());
	}

	/** The SMS code the stand-in sent to a number, and a wrong one. */
	private String[] codes(String phone) {
		String code = server.store().smsCode(phone);
		return new String[] { code, code.equals("000000") ? "111111" : "000000" };
	}

	private Callable<Boolean> signedIn(final long uid) {
		return () -> App.getPreferences().getUid(0) == uid;
	}

	@Test
	public void passwordResetThenSignInWithTheNewOne() throws Exception {
		click(meTab(), R.id.personaltitlelayout);
		LoginActivity login = until(LoginActivity.class);
		type(login, R.id.et_login_phone, "13800000002");
		click(login, R.id.tv_login_next);
		click(until(CustomLoginActivity.class), R.id.navigation_right_button);
		RegisterTelActivity tel = until(RegisterTelActivity.class);
		type(tel, R.id.register_edittel_edittext, "13900000007");
		click(tel, R.id.registertel_nextstep_imagebutton);
		dialog("该手机号尚未注册");
		type(tel, R.id.register_edittel_edittext, "13800000002");
		click(tel, R.id.registertel_nextstep_imagebutton);
		RegisterVerifyActivity verify = until(RegisterVerifyActivity.class);
		String[] codes = codes("13800000002");
		type(verify, R.id.register_entryverify_edittext, codes[1]);
		click(verify, R.id.registerverify_nextstep_imagebutton);
		toast("验证码错误");
		type(verify, R.id.register_entryverify_edittext, codes[0]);
		click(verify, R.id.registerverify_nextstep_imagebutton);
		FindPassActivity reset = until(FindPassActivity.class);
		type(reset, R.id.et_findpass_new, "abc123");
		type(reset, R.id.et_findpass_repeat, "abc123");
		click(reset, R.id.btn_findpass_submit);
		CustomLoginActivity again = until(CustomLoginActivity.class);
		type(again, R.id.pass_edittext, "abc123");
		click(again, R.id.login_button);
		assertTrue(app.follow(signedIn(1002), 5000) != null && App.getPreferences().getUid(0) == 1002);
		// Nothing in the app opens the messages; by their intent, 1002 has none.
		MyNewsActivity news = (MyNewsActivity) app.run(new Intent(again, MyNewsActivity.class),
				() -> app.current() instanceof MyNewsActivity && app.current().findViewById(R.id.view_none).isShown(), 5000);
		StartSupport.seen(news.findViewById(R.id.view_none));
		assertEquals(View.GONE, news.getLoadingVisibility());
	}

	@Test
	public void helpFeedbackAndLogout() throws Exception {
		StartSupport.signIn("13800000001", "123456");
		HomePageActivity home = meTab();
		settings(home);
		PersonalSetting settings = until(PersonalSetting.class);
		click(settings, R.id.feedback);
		HelpActivity help = until(HelpActivity.class);
		assertEquals(server.baseUrl() + "help.html", shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
		click(help, R.id.navigation_right_text);
		PersonalFeedBack feedback = until(PersonalFeedBack.class);
		click(feedback, R.id.navigation_right_button);
		toast("您还没有输入字符哦亲!");
		type(feedback, R.id.username_edittext, "遥控器很好用");
		click(feedback, R.id.navigation_right_button);
		app.follow(() -> feedback.isFinishing(), 5000);
		assertEquals("遥控器很好用", server.calls("system/feedback").get(0).field("content"));
		help.finish();
		app.back();
		click(settings, R.id.aboutRtv);
		click(until(PersonalAboutRtvActivity.class), R.id.rl_about_terms);
		String terms = shadowOf((WebView) until(UseTermsActivity.class).findViewById(R.id.wv_useterms_detail)).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "agreement_js.html", terms);
		for (int i = 0; i < 2; i++) {
			app.current().finish();
			app.back();
		}
		// Nothing in the app opens the messages; by their intent they list the replies to the user.
		MyNewsActivity news = (MyNewsActivity) app.run(new Intent(settings, MyNewsActivity.class),
				() -> StartSupport.texts(app.current().getWindow().getDecorView()).contains("我也在追这部剧！"), 5000);
		List<String> messages = StartSupport.texts(news.getWindow().getDecorView());
		assertTrue(messages.toString(), messages.contains("比分太精彩了") && !messages.contains(news.getString(R.string.loading)));
		StartSupport.seen(((UploadView) news.findViewById(R.id.lv_my_news)).getListView().getChildAt(0));
		assertEquals(View.GONE, news.getLoadingVisibility());
		news.finish();
		app.back();
		click(settings, R.id.exit_readTv);
		HomePageActivity after = until(HomePageActivity.class);
		assertEquals(0L, App.getPreferences().getUid(0));
		StartSupport.tap(after.tabHost.getTabWidget().getChildTabViewAt(3));
		app.follow(() -> StartSupport.texts(after.getWindow().getDecorView()).contains(after.getString(R.string.unlogin)), 5000);
		assertEquals(after.getString(R.string.unlogin), ((TextView) after.findViewById(R.id.personnalname_textview)).getText().toString());
	}

	@Test
	public void thirdPartySignInFirstThenAgain() throws Exception {
		settings(meTab());
		PersonalSetting settings = until(PersonalSetting.class);
		click(settings, R.id.spBind);
		LoginActivity login = until(LoginActivity.class);
		ShareSDK.setUser(QQ.NAME, null);
		click(login, R.id.btn_login_qq);
		toast("授权异常！");
		Map<String, String> account = new HashMap<String, String>();
		account.put("userID", "qq-42");
		account.put("nickname", "小红");
		account.put("token", "qq-token");
		account.put("gender", "m");
		account.put("icon", server.baseUrl() + "img/qq_42.png");
		ShareSDK.setUser(QQ.NAME, account);
		click(login, R.id.btn_login_qq);
		RegisterThirdUserInfoActivity info = until(RegisterThirdUserInfoActivity.class);
		app.follow(() -> ImageLoader.getInstance().getDiskCache().get(account.get("icon")).exists(), 5000);
		// QQ says 男; the user picks 女 on screen, and that is what is sent.
		click(info, R.id.perinfo_sex_girl);
		click(info, R.id.perinfo_submit_button);
		app.tapInDialog(R.id.btn_dial_dialog_cancel);
		// Signed in, on to the screen asked for: binding a phone (a wrong, then the right code)
		// and Weibo, then unbinding both.
		click(until(PersonalBindSocialAccount.class), R.id.telbind_button);
		JSONObject user = server.store().user(1003);
		assertEquals("qq-42", user.getString("qq_bind_id"));
		assertEquals(2, user.getIntValue("gender"));
		assertTrue(server.store().image(user.getString("img_url").replaceAll(".*/", "")).length > 0);
		PersonalChangeTel tel = until(PersonalChangeTel.class);
		type(tel, R.id.usertel_edittext, "13900000008");
		click(tel, R.id.usertel_submit_button);
		VerifyTelActivity verify = until(VerifyTelActivity.class);
		String[] codes = codes("13900000008");
		type(verify, R.id.register_entryverify_edittext, codes[1]);
		click(verify, R.id.registerverify_nextstep_imagebutton);
		toast("验证码错误");
		type(verify, R.id.register_entryverify_edittext, codes[0]);
		click(verify, R.id.registerverify_nextstep_imagebutton);
		PersonalBindSocialAccount bind = until(PersonalBindSocialAccount.class);
		assertEquals("13900000008", user.getString("ph_num"));
		TextView phone = (TextView) bind.findViewById(R.id.telbind_textview);
		assertEquals("手机号(139****0008)", phone.getText().toString());
		click(bind, R.id.telbind_button);
		app.tapInDialog(R.id.confirm_dialog_confirm);
		app.follow(() -> "手机号".equals(phone.getText().toString()), 5000);
		assertEquals(null, user.getString("ph_num"));
		account.put("userID", "wb-7");
		ShareSDK.setUser(SinaWeibo.NAME, account);
		click(bind, R.id.sinabind_button);
		TextView weibo = (TextView) bind.findViewById(R.id.sinabind_textview);
		app.follow(() -> "新浪微博(小红)".equals(weibo.getText().toString()), 5000);
		assertEquals("wb-7", user.getString("sina_bind_id"));
		click(bind, R.id.sinabind_button);
		app.follow(() -> "新浪微博".equals(weibo.getText().toString()), 5000);
		assertEquals(null, user.getString("sina_bind_id"));

		App.getPreferences().clearUserData();
		// Back, screen by screen, to the settings.
		while (app.current() != settings) {
			app.current().finish();
			app.back();
		}
		click(settings, R.id.spBind);
		click(until(LoginActivity.class), R.id.btn_login_qq);
		assertTrue(app.follow(signedIn(1003), 5000) != null && App.getPreferences().getUid(0) == 1003);
		assertEquals(2, server.calls("register/b_third_login").size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void registrationSignsInTheNewUser() throws Exception {
		click(meTab(), R.id.personaltitlelayout);
		LoginActivity login = until(LoginActivity.class);
		type(login, R.id.et_login_phone, "13900000009");
		click(login, R.id.tv_login_next);
		RegisterVerifyActivity verify = until(RegisterVerifyActivity.class);
		String[] codes = codes("13900000009");
		type(verify, R.id.register_entryverify_edittext, codes[0]);
		click(verify, R.id.registerverify_nextstep_imagebutton);
		RegisterPerInfoActivity info = until(RegisterPerInfoActivity.class);
		type(info, R.id.username_edittext, "测试用户");
		type(info, R.id.userpass_edittext, "secret1");
		click(info, R.id.perinfo_submit_button);
		toast("昵称已被占用");
		type(info, R.id.username_edittext, "新来的");
		type(info, R.id.userpass_edittext, "12345");
		click(info, R.id.perinfo_submit_button);
		toast("密码至少为6位");
		type(info, R.id.userpass_edittext, "secret1");
		shadowOf(info.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		click(info, R.id.userhead_image);
		RegisterCaptureIconDialog capture = until(RegisterCaptureIconDialog.class);
		click(capture, R.id.takephoto_button);
		// The camera app writes its photo where EXTRA_OUTPUT says and answers OK.
		Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
		writePhoto(Media.file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
		ClipPictureActivity clip = until(ClipPictureActivity.class);
		click(clip, R.id.sure);
		returnResult(clip, capture);
		returnResult(capture, info);
		click(info, R.id.perinfo_sex_girl);
		click(info, R.id.perinfo_birth_textview);
		pickDate(1992, 2, 8);
		click(info, R.id.perinfo_submit_button);
		app.tapInDialog(R.id.btn_dial_dialog_confirm);
		SelectCityActivity city = until(SelectCityActivity.class);
		app.follow(() -> StartSupport.texts(city.getWindow().getDecorView()).contains("北京"), 5000);
		assertEquals(1003L, App.getPreferences().getUid(0));
		JSONObject user = server.store().user(1003);
		assertEquals("secret1", user.getString("password"));
		assertEquals("1992-03-08", user.getString("birthday"));
		assertEquals(2, user.getIntValue("gender"));
		holdsPhoto(user.getString("img_url"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void profileChangesReachTheStore() throws Exception {
		StartSupport.signIn("13800000001", "123456");
		final JSONObject user = server.store().user(1001);
		click(meTab(), R.id.personaltitlelayout);
		PersonalUserDetail detail = until(PersonalUserDetail.class);
		click(detail, R.id.perinfo_birth_layout);
		pickDate(1991, 4, 12);
		app.follow(() -> "1991-05-12".equals(user.getString("birthday")), 5000);
		assertEquals(1, user.getIntValue("gender"));
		click(detail, R.id.perinfo_sex_girl);
		app.follow(() -> user.getIntValue("gender") == 2, 5000);
		assertEquals(2, user.getIntValue("gender"));

		click(detail, R.id.perinfo_name_Layout);
		PersonalChangeName name = until(PersonalChangeName.class);
		type(name, R.id.username_edittext, "小明");
		TextView taken = (TextView) name.findViewById(R.id.tv_name_duplicate);
		app.follow(() -> taken.getVisibility() == View.VISIBLE, 5000);
		assertEquals("昵称已被占用", taken.getText().toString());
		type(name, R.id.username_edittext, "大明");
		app.follow(() -> taken.getVisibility() != View.VISIBLE, 5000);
		click(name, R.id.navigation_right_button);
		app.follow(() -> "大明".equals(user.getString("nick_name")), 5000);

		click(detail, R.id.perinfo_pass_layout);
		PersonalChangePass pass = until(PersonalChangePass.class);
		type(pass, R.id.old_edittext, "654321");
		type(pass, R.id.new_edittext, "abcdef");
		type(pass, R.id.repeat_edittext, "abcdef");
		click(pass, R.id.submit_pass_button);
		toast("原密码错误");
		type(pass, R.id.old_edittext, "123456");
		click(pass, R.id.submit_pass_button);
		detail = until(PersonalUserDetail.class);
		assertEquals("abcdef", user.getString("password"));
		List<String> shown = StartSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("大明") && shown.contains("1991年05月12日"));

		// The avatar, picked from the gallery.
		shadowOf(detail.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		click(detail, R.id.userhead_image);
		RegisterCaptureIconDialog capture = until(RegisterCaptureIconDialog.class);
		click(capture, R.id.choosephoto_button);
		File picked = new File(detail.getCacheDir(), "gallery.jpg");
		writePhoto(picked);
		shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Media.add(picked)));
		ClipPictureActivity clip = until(ClipPictureActivity.class);
		click(clip, R.id.sure);
		returnResult(clip, capture);
		returnResult(capture, detail);
		String seeded = user.getString("img_url");
		app.follow(() -> !seeded.equals(user.getString("img_url")), 5000);
		holdsPhoto(user.getString("img_url"));

		// Nothing in the app opens the gender screen; by its intent it saves the choice.
		app.run(new Intent(detail, PersonalChangeSex.class), showing(PersonalChangeSex.class), 5000);
		click(app.current(), R.id.tv_person_sex_male);
		app.follow(() -> user.getIntValue("gender") == 1, 5000);
		assertEquals(1, user.getIntValue("gender"));
	}
}
