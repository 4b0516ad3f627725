/*
 * Shows a set-top-box binding help screen with an area image, then hands the caller's extras on to
 * the QR scan screen. onCreate reads the registration flag, the jump class name and a follow-up
 * intent. openQRCodeScan forwards these and puts this activity in the shared pending and finished
 * lists. openNextAndFinish later chooses the next screen, then finishes everything in
 * finishedActivities and this activity.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import totem.util.StringUtil;

public class STBBindHelpActivity extends BaseActivity {

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}

	private boolean isFromReg;
	private Intent extraIntent;
	private String jumpClass;
	private Button bindNextButton;

	/**
	 * Static reference to the most recently created instance; each onCreate overwrites it.
	 */
	public static STBBindHelpActivity instance = null;

	public void openQRCodeScan() {
		Intent intent = new Intent();
		intent.setClass(this, QRCodeScanActivity.class);
		intent.putExtra("areaName",getIntent().getStringExtra("areaName"));
		intent.putExtra("id",getIntent().getLongExtra("id",-1));
		intent.putExtra("areaCode", getIntent().getStringExtra("areaCode"));
		if (!StringUtil.isNullOrEmpty(jumpClass)) {
			intent.putExtra("toJumpClass", jumpClass);
		}
		if (extraIntent != null) {
			intent.putExtra("intent", extraIntent);
		}
		intent.putExtra("isFromReg", isFromReg);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		// Adds this screen to each shared list at most once, so openNextAndFinish can close it
		// later.
		if (!pendingActivities.contains(this))
			pendingActivities.add(this);
		// 将其放入待关闭集合，便于其它Activity访问
		if (!finishedActivities.contains(this))
			finishedActivities.add(this);
	}

	public void openNextAndFinish() {

		// If a GuideActivity is among the activities to finish, the flow goes to the home page,
		// and both the jump class and the follow-up intent are ignored.
		boolean isNeedGoToHomePage = false;
		for (Activity activity : finishedActivities) {
			if (activity instanceof GuideActivity) {
				isNeedGoToHomePage = true;
			}
		}
		if (isNeedGoToHomePage) {
			Intent intent = new Intent();
			intent.setClass(this, HomePageActivity.class);
			startActivity(intent);
		} else {
			if (!StringUtil
					.isNullOrEmpty(getIntent().getStringExtra("toJumpClass"))) {
				Intent intent = new Intent();
				try {
					// Loads the class without initialising it and starts it only if it is an
					// Activity subclass; an unknown name is caught and logged, and the method
					// carries on.
					Class<?> target = Class.forName(getIntent()
							.getStringExtra("toJumpClass"), false,
							getClassLoader());
					if (Activity.class.isAssignableFrom(target)) {
						intent.setClass(this, target);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent extraIntent = getIntent().getParcelableExtra("intent");
			// The follow-up intent is started only when it resolves to an activity in this app's
			// package, and its URI read and write grant flags are cleared first.
			if (extraIntent != null && isOwnActivity(extraIntent)) {
				extraIntent.setFlags(extraIntent.getFlags()
						& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
				startActivity(extraIntent);
			}
		}
		// Finishes every collected activity, then empties the list so it no longer holds them,
		// then finishes this one.
		for (Activity activity : finishedActivities) {
			activity.finish();
		}
		finishedActivities.clear();
		finish();
	}

	private boolean isOwnActivity(Intent intent) {
		ComponentName component = intent.resolveActivity(getPackageManager());
		return component != null
				&& getPackageName().equals(component.getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stb_bind);
		instance = this;
		isFromReg = getIntent().getBooleanExtra("isFromReg", false);
		jumpClass = getIntent().getStringExtra("toJumpClass");
		extraIntent = getIntent().getParcelableExtra("intent");

		getNavigationLeftButton().setOnClickListener(
				new HelpCloseClickListener(this));
		setTitleWithBack("绑定机顶盒");
		if (isFromReg) {
			TextView tv = (TextView) getNavigationRightText();
			tv.setText("跳过");
			tv.setOnClickListener(new BindHelpSkipClickListener(this));
			setRightTextVisible(true);
		}
		bindNextButton = (Button) findViewById(R.id.btn_stb_bind_demon_nextpage);
		bindNextButton.setOnClickListener(new HelpNextClickListener(this));
		// 初始化图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();
		ImageView icon = (ImageView) findViewById(R.id.iv_stb_demon_image);
		imageLoader.displayImage(getIntent().getStringExtra("areaImageUrl"),
				icon, options);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit animation; returning false for every key leaves the event
		// unconsumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

}
