/*
 * Base screen for the app's activities that adds a loading overlay, navigation-bar back and title
 * controls, keyboard helpers, login redirects and app-wide visibility tracking. Each
 * setContentView override adds the overlay after the layout, while initNavigation in onCreate
 * wires the bar only if it already exists; showLoading and hideLoading then toggle that overlay.
 * Static fields are shared by every instance: onStart sets appVisible and onStop clears it. The
 * first start after it was cleared calls open() on RemoteController for a logged-in user. The
 * package's small listener classes call back into this activity.
 */
package cn.obdelia.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.LoginActivity;
import cn.obdelia.remote.RemoteController;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import totem.util.LogUtil;

/**
 * 基础Activity
 */
public class BaseActivity extends FragmentActivity {

	private final String TAG = BaseActivity.class.getSimpleName();

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Static, so it holds the focus state from whichever BaseActivity window reported a change
	 * last.
	 */
	public static boolean windowFocused = false;

	//全局可操作activity
	private static final List<Activity> activityStack = new ArrayList<Activity>();

	public static Collection<Activity> pendingActivities = new ArrayList<Activity>();
	public static Collection<Activity> finishedActivities = new ArrayList<Activity>();
	public static Collection<Activity> resumedActivities = new ArrayList<Activity>();

	/**
	 * Set true as onDestroy begins and reset to false in onCreate, so other code can test whether
	 * this screen is torn down.
	 */
	public boolean destroyed = false;

	/**
	 * Set when a check-in on this screen changed the user's coins; the screen then also reports
	 * RESULT_OK to its caller.
	 */
	public boolean refreshNeeded = false;

	/**
	 * The check-in dialog is shown at most once per screen.
	 */
	public boolean checkDialogShown = false;

	/**
	 * Null until a setContentView override runs initLoadingView; package-visible so
	 * HideLoadingRunnable can reach it.
	 */
	View loadingView;
	private TextView loadingMessageView;

	/**
	 * Starts at 0, so back mode stays off until setTitleWithBack copies modeBack (1) into it.
	 */
	private int titleMode;
	protected int modeBack = 1;

	/**
	 * One flag for the whole app: true once any screen starts, false after a stop finds the
	 * process out of the foreground.
	 */
	protected static boolean appVisible;
	private PopupWindow popupWindow;

	/**
	 * Needs a prior setContentView, because both views are created there; unlike hiding, it sets
	 * views directly, so call it on the UI thread.
	 */
	private void showLoadingMessage(String dialogTitle, String message) {
		hideKeyboard();

		loadingMessageView.setText(message);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs from onCreate, so it finds the bar only if a layout is already attached; when the bar
	 * is found, both buttons must exist inside it.
	 */
	private void initNavigation() {
		//显示左右箭头
		View view = findViewById(R.id.navigation);
		if (view != null) {
			// set back
			View mView = view.findViewById(R.id.navigation_left_button);
			// Routes through onBackPressed, so parent delegation and the back transition apply;
			// setupBackButton may replace this listener.
			mView.setOnClickListener(new BackClickListener(this));

			// set forward
			View b = view.findViewById(R.id.navigation_right_button);
			// The do-nothing listener still makes the right button clickable.
			b.setOnClickListener(new EmptyClickListener(this));
		}
	}

	private void initLoadingView() {
		loadingView = LayoutInflater.from(this).inflate(R.layout.framework_loading_layout, null);
		loadingMessageView = (TextView) loadingView.findViewById(R.id.framework_loading_message);
		final View loadingLayout = loadingView.findViewById(R.id.framework_loding_layout);
		// Without a navigation bar, the overlay's inner layout loses its top margin so it reaches
		// the top of the window.
		if (findViewById(R.id.navigation_layout) == null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
			layoutParams.topMargin = 0;
			loadingLayout.setLayoutParams(layoutParams);
		}
		// Swallows every touch on the overlay so taps cannot reach the controls underneath while
		// loading.
		loadingLayout.setOnTouchListener(new ConsumeTouchListener(this));
		// On the UI thread runOnUiThread runs at once, so the overlay is already hidden when it is
		// added.
		hideLoadingView();
		addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void hideLoadingView() {
		runOnUiThread(new HideLoadingRunnable(this));
	}

	public View getNavigationRightButton() {
		return findViewById(R.id.navigation_right_button);
	}

	public View getNavigationRightText() {
		return findViewById(R.id.navigation_right_text);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void handleStart() {
		super.onStart();
		if (!appVisible) {
			appVisible = true;
		}
	}

	/**
	 * Looks for a process named like this package with foreground importance; a null process list
	 * counts as background.
	 */
	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		String packagename = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packagename) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public int getLoadingVisibility() {
		return loadingView.getVisibility();
	}

	/**
	 * Any stored uid above 0 counts as logged in; 0 is the default when none is saved.
	 */
	public boolean isLoggedIn() {
		long userKey = AppPreferences.getInstance(this).getUid(0);
		return userKey > 0;
	}

	public void addActivity(Activity activity) {
		LogUtil.d(activity.getClass().getSimpleName() + "------------add");
		activityStack.add(activity);
	}

	/**
	 * Opens LoginActivity only when no uid above 0 is stored, otherwise it just prints to stderr;
	 * with hasExtra, the given Intent travels under "intent".
	 */
	public void startLoginWithIntent(boolean hasExtra, Intent intent) {
		long userKey = AppPreferences.getInstance(this).getUid(0);
		if (userKey > 0) {
			System.err.println("The user is logged in, please check the status of the login before calling the method.");
		} else {
			Intent mIntent = new Intent();
			mIntent.setClass(this, LoginActivity.class);
			if (hasExtra) {
				mIntent.putExtra("intent", intent);
			}
			startActivity(mIntent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	/**
	 * Like startLoginWithIntent, but passes the class name under "toJumpClass"; cls must be
	 * non-null when hasExtra is true.
	 */
	public void startLoginWithClass(boolean hasExtra, Class cls) {
		long userKey = AppPreferences.getInstance(this).getUid(0);
		if ((userKey > 0)) {
			System.err.println("The user is logged in, please check the status of the login before calling the method.");
		} else {
			Intent mIntent = new Intent();
			mIntent.setClass(this, LoginActivity.class);
			if (hasExtra) {
				mIntent.putExtra("toJumpClass", cls.getName());
			}
			startActivity(mIntent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	public void showLoading(String dialogTitle, String message) {
		if (message == null) {
			message = getString(R.string.please_wait);
		}
		showLoadingMessage(dialogTitle, message);
	}

	public void showLoadingResId(final int resId) {
		showLoading(null, getString(resId));
	}

	public void setTitleRes(final int resId) {
		setTitleText(getString(resId));
	}

	public void showLoadingText(String message) {
		showLoading(null, message);
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the bar; setRightTextVisible does the
	 * same.
	 */
	public void setRightButtonVisible(final boolean visible) {
		View view = findViewById(R.id.navigation_right_button);
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Switches to back mode: the left button then finishes the screen, and back presses play the
	 * back_right animations.
	 */
	public void setTitleWithBack(String title) {
		TextView textView = (TextView) findViewById(R.id.navigation_title_textView);
		textView.setText(title);
		titleMode = modeBack;
		setupBackButton();
	}

	public void setRightTextVisible(final boolean visible) {
		View view = findViewById(R.id.navigation_right_text);
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public void setTitleText(String title) {
		TextView textView = (TextView) findViewById(R.id.navigation_title_textView);
		textView.setText(title);
	}

	/**
	 * Replaces every "XXX" in the order_success_share string with shareTitle; a null shareTitle
	 * makes replace throw.
	 */
	public String getShareText(String shareTitle) {
		String content = getText(R.string.order_success_share).toString();
		content = content.replace("XXX", shareTitle);
		return content;
	}

	/**
	 * In an embedded activity the press goes to the parent, and any exception there is printed and
	 * swallowed; the transition is added only in back mode.
	 */
	@Override
	public void onBackPressed() {
		if (getParent() != null) {
			try {
				getParent().onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			super.onBackPressed();
		}
		if (titleMode == modeBack) {
			overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
		}
	}

	/**
	 * Locks portrait, clears destroyed, and initialises AppConfig only for top-level activities.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 禁止旋转屏幕
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		destroyed = false;
		if (getParent() == null) {
			AppConfig.init(this);
		}
		initNavigation();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * As in onResume, embedded child activities skip the analytics call, so only the top-level
	 * screen reports it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (getParent() == null) {
			MobclickAgent.onPause(this);
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getParent() == null) {
			MobclickAgent.onResume(this);
		}
	}

	/**
	 * Only the first start after appVisible was cleared does work. Moving between two screens
	 * keeps it true, since the old screen's onStop still finds the process in the foreground.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!appVisible) {
			appVisible = true;
			if (AppPreferences.getInstance(this).isUserLoggedIn()) {
				RemoteController.getController().open();
			}
		}
	}

	/**
	 * Clears the shared flag only when the package has no foreground process, so the next onStart
	 * opens the controller again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppInForeground()) {
			appVisible = false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		windowFocused = hasFocus;
	}

	@Override
	public void setContentView(final int layoutResID) {
		super.setContentView(layoutResID);
		initLoadingView();
	}

	@Override
	public void setContentView(final View view) {
		super.setContentView(view);
		initLoadingView();
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initLoadingView();
	}

	/**
	 * Recursively gives every non-EditText view a touch listener that hides the keyboard,
	 * replacing any touch listener it had; EditTexts are left as they are so tapping one still
	 * brings up the keyboard.
	 */
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new HideKeyboardTouchListener(this));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	public void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * Calls finish on each activity registered through addActivity, in the order added; the list
	 * accepts duplicates.
	 */
	public void finishAllActivities() {
		LogUtil.d(activityStack.size() + "--clearActs------------finish");
		for (int i = 0; i < activityStack.size(); i++) {
			LogUtil.d(activityStack.get(i).getClass().getSimpleName() + "------------finish");
			activityStack.get(i).finish();
		}
	}

	public void showLoading() {
		showLoadingText(getString(R.string.loading));
	}

	public void hideLoading() {
		hideLoadingView();
	}

	/**
	 * Only in back mode: shows the left button and sets a listener that finishes this screen
	 * directly instead of going through onBackPressed.
	 */
	protected void setupBackButton() {
		if (titleMode == modeBack) {
			ImageView view = (ImageView) findViewById(R.id.navigation_left_button);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new FinishClickListener(this));
		}
	}

	public View getNavigationLeftButton() {
		return findViewById(R.id.navigation_left_button);
	}
}
