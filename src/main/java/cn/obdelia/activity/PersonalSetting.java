/*
 * Settings hub that opens the social-account binding, sound, mobile-data, help and about screens
 * and offers logout. onCreate initializes ShareSDK, inflates the layout, then runs initViews and
 * bindListeners in that order. initViews shows the exit button only when isLoggedIn() holds at
 * creation time. Each navigation row turns its own clickability off, starts its target activity
 * with a slide-in animation, then turns it back on. onResume rereads AppPreferences each time the
 * screen returns to the foreground and recolours the four binding icons. A binding made on another
 * screen therefore shows when the user comes back. Logout posts the stored device token to
 * personal/logout with a LogoutResponseHandler.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.AppPreferences;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.UnBindDeviceRequest;
import cn.sharesdk.framework.ShareSDK;

import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class PersonalSetting extends BaseActivity implements View.OnClickListener {

	HighlightImageButton backButton;
	TextView titleView;
	private RelativeLayout bindLayout;
	private ImageView wxIcon;
	private ImageView sinaIcon;
	private ImageView qqIcon;
	private ImageView telIcon;
	private RelativeLayout feedbackLayout;
	private RelativeLayout scoreLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout closeSoundLayout;
	private RelativeLayout saveMobileDataLayout;
	private Button exitButton;
	private HomePageActivity homePage;

	private void initViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		titleView = (TextView) findViewById(R.id.navigation_title_textView);
		titleView.setText("设置");
		bindLayout = (RelativeLayout) findViewById(R.id.spBind);
		sinaIcon = (ImageView) findViewById(R.id.sina_imageview);
		wxIcon = (ImageView) findViewById(R.id.wx_imageview);
		telIcon = (ImageView) findViewById(R.id.tel_imageview);
		qqIcon = (ImageView) findViewById(R.id.qq_imageview);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		scoreLayout = (RelativeLayout) findViewById(R.id.scoreRtv);
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutRtv);
		closeSoundLayout = (RelativeLayout) findViewById(R.id.setting_close_sound);
		saveMobileDataLayout = (RelativeLayout) findViewById(R.id.setting_save_mobiledata);
		exitButton = (Button) findViewById(R.id.exit_readTv);
		// Login state is read only once, in onCreate; onResume refreshes the icons but not this
		// button. INVISIBLE keeps the button's space in the layout, so the rows above it don't
		// shift when the user is logged out.
		if(isLoggedIn()){
			exitButton.setVisibility(View.VISIBLE);
		}else {
			exitButton.setVisibility(View.INVISIBLE);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		bindLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		closeSoundLayout.setOnClickListener(this);
		saveMobileDataLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}

	/**
	 * 登出的时候，改变设备状态
	 */
	private void requestLogout() {
		// ShareSDK.initSDK is also called in onCreate, and it runs again here before the logout
		// request is built.
		ShareSDK.initSDK(this);
		UnBindDeviceRequest req = new UnBindDeviceRequest();
		req.setDevice_token(AppPreferences.getInstance(this).getDeviceToken(null));
		LogoutResponseHandler ha = new LogoutResponseHandler(this);
		cn.obdelia.net.ApiRequests.send("personal/logout", req, ha);
	}

	/**
	 * 设置点击界面效果
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.spBind:
			if (isLoggedIn()) {
				// Both setClickable calls run inside this one click handler, right after
				// startActivity returns and before the new screen is shown.
				bindLayout.setClickable(false);
				Intent intent = new Intent(this, PersonalBindSocialAccount.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				bindLayout.setClickable(true);
			} else {
				// When logged out, the bind screen is not opened directly; its class goes to
				// startLoginWithClass together with true.
				startLoginWithClass(true, PersonalBindSocialAccount.class);
			}
			break;
		case R.id.setting_close_sound:
			closeSoundLayout.setClickable(false);
			Intent CloseSoundIntent = new Intent(this, CloseSoundlActivity.class);
			startActivity(CloseSoundIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			closeSoundLayout.setClickable(true);
			break;
		case R.id.setting_save_mobiledata:
			saveMobileDataLayout.setClickable(false);
			Intent SaveMobileDataIntent = new Intent(this, SaveMobileDataActivity.class);
			startActivity(SaveMobileDataIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			saveMobileDataLayout.setClickable(true);
			break;
		// The row with id feedback opens HelpActivity, not the PersonalFeedBack screen.
		case R.id.feedback:
			feedbackLayout.setClickable(false);
			Intent HelpIntent = new Intent(this, HelpActivity.class);
			startActivity(HelpIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			feedbackLayout.setClickable(true);
			break;
		case R.id.aboutRtv:
			aboutLayout.setClickable(false);
			Intent aboutRtvInent = new Intent(this, PersonalAboutRtvActivity.class);
			startActivity(aboutRtvInent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			aboutLayout.setClickable(true);
			break;
		// This case is only reachable while logged in, because INVISIBLE views receive no touch
		// events and initViews hides the button otherwise.
		case R.id.exit_readTv:
			homePage.inviteList.clear();
			requestLogout();
			break;
		}
	}

	/**
	 * 回退按钮的监控
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While getLoadingVisibility() reports VISIBLE, returning true consumes the key and
			// the screen stays open. Otherwise the screen closes with the slide-out animation and
			// false is returned.
			if (getLoadingVisibility() == View.VISIBLE) {
				return true;
			}
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		default:
			break;
		}
		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		setContentView(R.layout.personal_setting);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
		// Each icon uses its gray drawable when the matching AppPreferences value is null or
		// empty, and the coloured one otherwise. For example, getWxId returning null gives
		// icon_wx_bind_gray, and any stored id gives icon_wx_bind. The checks are independent, so
		// any mix of bound and unbound accounts can show.
		if (StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getWxId(null))) {
			wxIcon.setImageResource(R.drawable.icon_wx_bind_gray);
		} else {
			wxIcon.setImageResource(R.drawable.icon_wx_bind);
		}
		if (StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getSinaId(null))) {
			sinaIcon.setImageResource(R.drawable.icon_sina_bind_gray);
		} else {
			sinaIcon.setImageResource(R.drawable.icon_sina_bind);
		}
		if (StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getPhNum(null))) {
			telIcon.setImageResource(R.drawable.icon_phone_bind_grey);
		} else {
			telIcon.setImageResource(R.drawable.icon_phone_bind);
		}
		if (StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getQqId(null))) {
			qqIcon.setImageResource(R.drawable.icon_qq_bind_gray);
		} else {
			qqIcon.setImageResource(R.drawable.icon_qq_bind);
		}
	}
}
