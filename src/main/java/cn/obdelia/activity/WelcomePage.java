/*
 * Splash screen shown at launch. It always requests restart-help data from the server. For a user
 * with a stored uid, it also starts RefreshUserInfoService with that uid and opens the remote
 * controller. If a cached splash image exists, it is faded in and the stay grows from 2100 to 3000
 * ms. In every case, message 0 is posted to WelcomeJumpHandler after delayMillis, and that handler
 * deals with what follows.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.service.RefreshUserInfoService;
import cn.obdelia.util.BitmapUtil;

/**
 * 开屏动画，用于显示广告。
 */
public class WelcomePage extends BaseActivity {

	/**
	 * Built with this activity so the delayed message can act on it.
	 */
	Handler handler = new WelcomeJumpHandler(this);
	private AppPreferences userPrefs;

	private AlphaAnimation fadeAnimation;
	private long userId;
	private int userType;

	private ImageView adImage;
	/**
	 * 启动图片停留时间
	 */
	private int delayMillis = 2100;

	private void findViews() {
		adImage = (ImageView) findViewById(R.id.image_flash_ad);
	}

	private void loadRestartHelp() {
		// RestartHelpHandler receives the reply, which runs independently of the splash delay.
		ApiRequests.send("variable/variable_restart_stb_help",
				new BaseRequest(), new RestartHelpHandler(this));
	}

	/**
	 * The empty body ignores the back key, so the splash cannot be dismissed early.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		userPrefs = AppPreferences.getInstance(this);
		findViews();
		loadRestartHelp();
		userId = userPrefs.getUid(0);
		userType = userPrefs.getGuideVersion(0);
		// A uid of 0 is the getUid default and means no stored user, so that path skips the
		// service, the remote controller and the splash image.
		if(userId != 0) {
			startService(new Intent(this, RefreshUserInfoService.class).putExtra("uid", userId));
			RemoteController.getController().open();
			Bitmap bm = BitmapUtil.loadFileBitmap(this, AppConfig.ImagePaths.SPLASH_PATH);
			if (bm != null) {
				adImage.setImageBitmap(bm);
				fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
				fadeAnimation.setDuration(1800);
				fadeAnimation.setFillAfter(true);
				adImage.setVisibility(View.VISIBLE);
				// The fade lasts 1800 ms and keeps its final state, so the image stays fully
				// visible for the rest of the 3000 ms stay.
				adImage.startAnimation(fadeAnimation);
				delayMillis = 3000;
			} else {
				fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
				fadeAnimation.setDuration(2000);
				fadeAnimation.setFillAfter(true);
			}
		}
		// Example: a stored user with a cached image waits 3000 ms; every other case waits the
		// default 2100 ms.
		handler.sendEmptyMessageDelayed(0, delayMillis);

	}

	@Override
	protected void onStart() {
		super.handleStart();
	}

}
