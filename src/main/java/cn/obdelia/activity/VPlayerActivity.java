/*
 * Plays one channel chosen by the "channelId" extra. It looks the channel up in ChannelManager,
 * gives the player every play URL, and uses the first entry for the source text. The player is
 * sized to 16:9 at screen width. Full screen is entered or left through player callbacks, device
 * rotation and the back key. The fullScreen flag they set decides whether the info bar may be
 * shown or hidden and what back does. Playback stops on destroy.
 */
package cn.obdelia.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.ScreenConfig;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.Banner;
import cn.obdelia.datamodel.PlayUrl;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.VReadTVPlayer;

import java.util.ArrayList;

import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 点播播放器页面
 */
public class VPlayerActivity extends BasePlayerActivity implements View.OnClickListener, VReadTVPlayer.FullScreenListener, VReadTVPlayer.LockScreenListener {
	private HighlightImageButton backButton;
	private LinearLayout infoLayout;
	private TextView channelNameText;
	private TextView channelNameText2;
	private VReadTVPlayer player;

	private Handler handler = new Handler();

	// 初始化播放器界面参数
	private String channelId;// 频道ID（点播专享）
	private String channelName;// 频道名称
	private Banner banner;
	private ChannelInfo channelInfo;
	private String playUrl;// 播放地址
	private String displayUrl;// 展示地址

	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;

	private boolean fullScreen;
	/**
	 * Width-to-height ratio, 16 to 9.
	 */
	private float aspectRatio = 1.7777778f;

	// 延时隐藏信息栏
	Runnable hideControlsTask = new Runnable() {
		@Override
		public void run() {
			hideInfoLayout();
		}
	};

	// 绑定监听器
	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	// 初始化界面
	private void initViews() {
		// 初始化数据
		this.channelId = getIntent().getStringExtra("channelId");// 频道ID
		this.banner = getIntent().getParcelableExtra("banner");
		// 获取单个频道详情
		channelInfo = ChannelManager.getInstance().getChannelById(channelId);
		// 获取多个播放地址
		ArrayList<PlayUrl> playUrlList = channelInfo.getPlayUrl();
		this.playUrl = playUrlList.get(0).getPlayUrl();
		this.displayUrl = playUrlList.get(0).getDisplayUrl();
		this.channelName = channelInfo.getChannelName();
		// 横屏时的标题
		this.channelNameText2 = (TextView) findViewById(R.id.tv_channel_name);
		this.channelNameText = (TextView) findViewById(R.id.uri_source);
		this.backButton = (HighlightImageButton) findViewById(R.id.back);
		this.infoLayout = (LinearLayout) findViewById(R.id.ll_video_info);
		this.player = (VReadTVPlayer) findViewById(R.id.player);
		this.player.setPlayUrl(playUrlList);
		// An empty display URL falls back to the play URL, so the source line always has text.
		if (StringUtil.isNullOrEmpty(this.displayUrl)) {
			this.displayUrl = this.playUrl;
		}
		this.player.setCover(this.banner);
		this.player.setDisplayUri(this.displayUrl);
		this.player.setChannelName(this.channelName);
		this.player.setChannelId(this.channelId);
		this.channelNameText2.setText(channelName);
		this.channelNameText.setText("来源网页：" + this.displayUrl);
		this.player.setOnFullScreenListener(this);
		this.player.setOnLockScreenListener(this);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.player.getLayoutParams();
		lp.width = ScreenConfig.screenWidth;
		// Height is the width divided by the ratio. For example, a width of 1080 gives about
		// 607.5, which the cast truncates to 607.
		lp.height = (int) (ScreenConfig.screenWidth * 1.f / this.aspectRatio);
		this.player.setLayoutParams(lp);

		this.fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_fast_out);
		this.fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_fast_in);

	}

	/* 锁屏时固定横屏，解锁后跟随传感器 */
	@Override
	public void onLockChanged(boolean shouldFullScreen) {
		// While locked the screen stays in landscape. Unlocking hands orientation back to the
		// sensor.
		if (shouldFullScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	/*
	 * Listen to full screen event and switch the video views accordingly from small screen to full screen
	 */
	@Override
	public void onEnterFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.infoLayout.setVisibility(View.GONE);
		this.backButton.setVisibility(View.GONE);
		// Also hides the status bar while in full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.handler.postDelayed(this.hideControlsTask, 2000);
		this.fullScreen = true;
	}

	@Override
	public void onExitFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.infoLayout.setVisibility(View.VISIBLE);
		this.backButton.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The fullscreen flag is cleared through the window attributes, and the no-limits flag is
		// cleared too, so the layout returns inside the system bars.
		params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(params);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		this.handler.postDelayed(this.hideControlsTask, 2000);
		// Set last, so the delayed hide task that was just posted sees portrait mode and may fade
		// the bar out.
		this.fullScreen = false;
	}

	/**
	 * 隐藏信息栏
	 */
	@Override
	public void hideInfoLayout() {
		if (!this.fullScreen) {
			this.infoLayout.startAnimation(this.fadeOutAnimation);
			this.infoLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示信息栏
	 */
	@Override
	public void showInfoLayout() {
		if (!this.fullScreen) {
			this.infoLayout.startAnimation(this.fadeInAnimation);
			this.infoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// In full screen, back returns to portrait and the portrait player layout instead of
		// leaving.
		if (this.fullScreen) {
			onExitFullScreen();
			this.player.setPortraitLayout();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.stay_here, R.anim.slide_out_to_top);
		}
	}

	/**
	 * 页面控件触发事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:// back button
			finish();
			overridePendingTransition(R.anim.stay_here, R.anim.slide_out_to_top);
			break;
		}
	}

	/**
	 * 屏幕旋转方向监听
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Both branches request a fixed orientation, so the orientation requested before the
		// change is restored afterwards.
		int requestedOrientation = getRequestedOrientation();
		// Landscape switches the page and the player to full screen, and any other orientation
		// switches both back to portrait.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			onEnterFullScreen();
			player.setFullScreenLayout();

		} else {
			onExitFullScreen();
			// 竖屏
			player.setPortraitLayout();
		}
		setRequestedOrientation(requestedOrientation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation starts under sensor control, so turning the device triggers
		// onConfigurationChanged.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		setContentView(R.layout.activity_v_player);
		this.initViews();
		this.bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// player stays null if initViews did not reach its lookup, hence the check.
		if (player != null) {
			player.stopPlayback();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
