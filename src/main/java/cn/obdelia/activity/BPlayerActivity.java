/*
 * Plays one channel's stream, chosen by the channelId and banner extras, in a BReadTVPlayer sized
 * to the screen width at 16:9, with a channel info panel and back button below it. The player
 * reports full-screen and lock changes through listener callbacks, and rotation arrives through
 * onConfigurationChanged. Both routes go through onEnterFullScreen and onExitFullScreen, which
 * switch orientation, window flags and the visibility of the panel and back button, and set the
 * fullScreen flag. That flag then gates hideInfoLayout, showInfoLayout and the back key. onCreate
 * calls initViews before bindListeners because the back button is only looked up in initViews.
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
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.BReadTVPlayer;

import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class BPlayerActivity extends BasePlayerActivity implements View.OnClickListener,
		BReadTVPlayer.OnFullScreenListener, BReadTVPlayer.OnLockScreenListener {

	private BReadTVPlayer player;
	private HighlightImageButton backButton;
	private LinearLayout infoLayout;
	private TextView channelNameView;
	private TextView sourceView;
	
	private ChannelInfo channelInfo;
	private Banner banner;
	private String channelId;
	private String channelName;
	private String playUrl;
	private String displayUrl;
	
	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	/**
	 * Width over height; with a 1080-pixel screen width the player height becomes 1080 / (16/9) =
	 * 607.5, truncated to 607.
	 */
	private float aspectRatio = 16f / 9f;
	/**
	 * True from onEnterFullScreen until onExitFullScreen; read by the info-panel methods and the
	 * back key.
	 */
	private boolean fullScreen;
	
	/**
	 * Static, so one handler is shared by every instance of this activity; here it only runs the
	 * delayed hideControlsTask.
	 */
	private static Handler handler = new PlayerHandler();

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}
	
	private void initViews() {
		channelId = this.getIntent().getStringExtra("channelId");
		banner = this.getIntent().getParcelableExtra("banner");

		// Only the first play-URL entry supplies the URL and display text, while the whole list is
		// still handed to the player below.
		channelInfo = ChannelManager.getInstance().getChannelById(channelId);
		playUrl = channelInfo.getPlayUrl().get(0).getPlayUrl();
		displayUrl = channelInfo.getPlayUrl().get(0).getDisplayUrl();
		channelName = channelInfo.getChannelName();

		channelNameView = (TextView) findViewById(R.id.tv_channel_name);
		sourceView = (TextView) findViewById(R.id.uri_source);
		backButton = (HighlightImageButton) findViewById(R.id.back);
		infoLayout = (LinearLayout) findViewById(R.id.ll_video_info);
		player = (BReadTVPlayer) findViewById(R.id.player);

		// Falls back to the play URL so the source caption has text when no display URL is set.
		if (StringUtil.isNullOrEmpty(displayUrl)) {
			displayUrl = playUrl;
		}
		
		player.setCover(banner);
		player.setDisplayUri(displayUrl);
		player.setPlayUrl(channelInfo.getPlayUrl());
		player.setChannelId(channelId);
		player.setChannelName(channelName);
		
		channelNameView.setText(channelName);
		sourceView.setText("来源网页：" + displayUrl);

		player.startPlaying();
		player.setOnFullScreenListener(this);
		player.setOnLockScreenListener(this);
		
		// Overrides the layout size at runtime: full screen width, and a height derived from
		// aspectRatio.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
		lp.width = ScreenConfig.screenWidth;
		lp.height = (int) (ScreenConfig.screenWidth * 1f / aspectRatio);
		player.setLayoutParams(lp);
		
		// Loaded once here and reused by hideInfoLayout and showInfoLayout on each call.
		fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_fast_out);
		fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_fast_in);
	}

	@Override
	public void onLockChanged(boolean locked) {
		// Locking pins the screen to landscape; unlocking hands orientation back to the sensor.
		if (locked) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	@Override
	public void onEnterFullScreen() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		infoLayout.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		
		// Only the fullscreen flag is set here; onExitFullScreen clears it together with
		// FLAG_LAYOUT_NO_LIMITS.
		final int FULL_FLAGS = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	    this.getWindow().setFlags(FULL_FLAGS, FULL_FLAGS);
		
	    // Schedules hideControlsTask 2000 ms later, in both full-screen and portrait transitions.
	    handler.postDelayed(hideControlsTask, 2000L);
	    fullScreen = true;
	}

	@Override
	public void onExitFullScreen() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		infoLayout.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Clears only the fullscreen bit in the window attributes, leaving the other window flags
		// as they were.
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		
		handler.postDelayed(hideControlsTask, 2000L);
		fullScreen = false;
	}

	Runnable hideControlsTask = new HideInfoTask(this);
	
	@Override
	public void hideInfoLayout() {
		// Does nothing in full screen, where onEnterFullScreen has already set the panel to GONE.
		if (fullScreen) return;
		infoLayout.startAnimation(fadeOutAnim);
		// INVISIBLE rather than GONE keeps the panel's space in the layout after the fade.
		infoLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showInfoLayout() {
		if (fullScreen) return;
		infoLayout.startAnimation(fadeInAnim);
		infoLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// In full screen the back key only returns to portrait and resets the player's layout; the
		// activity stays open.
		if (fullScreen) {
			onExitFullScreen();
			player.setPortraitLayout();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.stay_here, R.anim.slide_out_to_top);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			// Uses the same exit animation as the back key outside full screen.
			finish(); 
			overridePendingTransition(R.anim.stay_here, R.anim.slide_out_to_top);
			break;

		default:
			break;
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape is treated as portrait. Both branches request a
        // fixed orientation, so the orientation requested before the change is restored afterwards.
        int requestedOrientation = getRequestedOrientation();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	onEnterFullScreen();
        	player.setFullScreenLayout();
        } else {
        	onExitFullScreen();
        	player.setPortraitLayout();
        }
        setRequestedOrientation(requestedOrientation);
    }	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with sensor orientation, so device rotation decides the orientation from the
		// first frame.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		setContentView(R.layout.activity_b_player);
		initViews();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback when the activity is destroyed; the null check covers a player that was
		// never assigned.
		if (null != player) {
			player.stopPlayback();
		}
	}
	
}
