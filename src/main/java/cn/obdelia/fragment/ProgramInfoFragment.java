package cn.obdelia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.EpisodeGridAdapter;
import cn.obdelia.adapter.ProgramInfoAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.CheckCoinRequest;
import cn.obdelia.common.net.GetEpisodesRequest;
import cn.obdelia.common.net.GetLotteryRequest;
import cn.obdelia.common.net.LiveEpisodeDetailResponse;
import cn.obdelia.common.net.ProgramInfoRequest;
import cn.obdelia.common.net.ReserveRequest;
import cn.obdelia.common.net.UserLotteryDetailRequest;
import cn.obdelia.datamodel.OneChannelProgram;
import cn.obdelia.datamodel.ProgramInfo;
import cn.obdelia.datamodel.VodProgEpisode;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteClient2;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.CountdownTimer;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.ToastHelper;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.ControlsVodView;
import cn.obdelia.widget.DialPromptDialog;
import cn.obdelia.widget.LotteryResultDialog;
import cn.obdelia.widget.ProgramSharePopup2;
import cn.obdelia.widget.PullToRefreshNScrollView;

import com.baidu.cyberplayer.core.BVideoView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 节目信息页：一个频道节目单中的一个节目。
 * The page loads the programme brief (prog/brief_new) and shows the poster with a preview player
 * of the channel's live stream, the "电视上观看"/reserve button with its coin check-in countdown,
 * and the function grid (detail, air times, episodes, invite, scan, shopping, hotline, share).
 * ProgramInfoActivity shows one per programme in its pager; ProgramInfoOldActivity hosts a single
 * one. Pulling the page down closes the host.
 */
public class ProgramInfoFragment extends Fragment implements View.OnClickListener {

	final String TAG = "ProgramInfoFragment";

	/**
	 * The button backgrounds are selectors only from API 12 on; older systems get flat colours.
	 */
	static int sdkVersion = Build.VERSION.SDK_INT;

	/** playState: the preview player has not been started (or has been stopped). */
	static final int PLAY_IDLE = 0;
	/** playState: the preview player is playing. */
	static final int PLAY_PLAYING = 2;
	/** playState: the preview player was paused by the user. */
	static final int PLAY_PAUSED = 3;

	/** The portrait height of the preview player, in dp. */
	private static final int PLAYER_HEIGHT_DP = 200;

	BaseActivity activity;
	Context context;

	long progId;
	long episodeId;
	long scheduleId;
	long startTime;
	private long endTime;
	/**
	 * Time of the last vote or share click; a share opens at most once a second after it.
	 */
	long reviewTime;
	long checkSetupId;

	String channelId;
	String programName;
	String imgUrl;
	private String videoUrl;

	/**
	 * 0 none, 1 coins for watching on TV, 2 lottery ticket for watching on TV.
	 */
	int checkType;
	int playState = PLAY_IDLE;
	/** Position in seconds where playback stopped, to resume from. */
	int playPosition;
	/** The latest buffer percent of the preview player. */
	int selectedIndex;
	/** Index of the episode playing on the box, -1 while none is known. */
	int selectedEpisodeIndex = -1;

	boolean destroyed;
	boolean landscape;
	/** The programme information is loaded and on screen. */
	boolean visible;
	/** The episode list has been requested and its popup is open. */
	boolean loadedOnce;
	/** An action waits for the user to log in; the page reloads once the login is done. */
	boolean pendingCheck;
	/** The waiting action is the scan (lottery detail). */
	boolean pendingCheckActivity;
	/** Opened (or returned to) after a successful TV scan: the lottery numbers are to be fetched. */
	private boolean showLottery;
	/** Volume at the start of the current drag on the player, -1 while no drag is going on. */
	private int dragStartVolume = -1;
	private int maxVolume;

	ProgramInfo programInfo;
	List<VodProgEpisode> episodes;

	Handler handler = new Handler();

	Runnable hideControlsTask = new HideControlsTask(this);
	Runnable progressTask = new ProgressUpdater(this);
	Runnable resumeTask = new UpdateBufferPercentTask(this);
	Runnable seekBackTask = new ShowLoadingTask(this);
	Runnable refreshTask = new HideBufferingTask(this);
	Runnable stopTask = new PlaybackErrorTask(this);
	Runnable fetchTask = new PlaybackCompletedTask(this);
	Runnable countdownTask = new CountdownRunnable(this);
	private CountdownTimer.TimerCallback checkCountdownCallback = new VolumeGestureListener(this);

	BVideoView videoView;
	AudioManager audioManager;
	GestureDetector gestureDetector;

	ImageView playButton;
	ImageView topBgImage;
	private ImageView landscapeButton;
	private ImageView portraitButton;

	TextView tvonText;
	TextView coinIcon;
	TextView coinTipText;
	TextView hintText;
	TextView countdownText;
	TextView cachePercentText;
	TextView currentText;
	TextView totalText;
	TextView titleText;
	private TextView nameText;
	private TextView timeText;

	View tvonLayout;
	View bottomControls;
	View soundControls;
	View progressTimeLayout;
	View failLayout;
	View scrollView;
	/** The function grid; shown once the programme is loaded. */
	GridView episodeGrid;
	View wholeView;
	private View playerLayout;
	private View infoLayout;
	private PullToRefreshNScrollView refreshLayout;

	SeekBar progressSeekBar;
	private SeekBar volumeSeekBar;

	Animation fadeOutAnim;
	private Animation fadeInAnim;
	Animation scaleInAnim;
	Animation scaleOutAnim;

	/** The bind-phone prompt of the lottery detail. */
	ConfirmDialog2 menuView;
	/** The share popup of the lottery dialog. */
	ProgramSharePopup2 drawerView;
	/** The hotline dialog, built once. */
	DialPromptDialog overlayView;
	private PopupWindow episodePopup;

	ProgramInfoAdapter programAdapter;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	public static ProgramInfoFragment newInstance(OneChannelProgram program) {
		ProgramInfoFragment fragment = new ProgramInfoFragment();
		Bundle args = new Bundle();
		args.putLong("programId", program.getProgId());
		args.putLong("episodeId", program.getEpisodeId());
		args.putLong("scheduleId", program.getScheduleId());
		// 0 means the channel is not known yet; it then comes from the host or the brief.
		args.putLong("channelId", program.getChannelId());
		args.putLong("startTime", program.getStartTime());
		args.putLong("endTime", program.getEndTime());
		args.putString("programName", program.getProgName());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseActivity) getActivity();
		context = getActivity();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		Bundle args = getArguments();
		progId = args.getLong("programId");
		episodeId = args.getLong("episodeId");
		scheduleId = args.getLong("scheduleId");
		startTime = args.getLong("startTime");
		endTime = args.getLong("endTime");
		programName = args.getString("programName");
		long channel = args.getLong("channelId");
		Intent hostIntent = activity.getIntent();
		if (channel != 0) {
			channelId = String.valueOf(channel);
		} else {
			channelId = hostIntent.getStringExtra("channelId");
		}
		// The check and lottery extras of the host belong to the programme it was opened for.
		if (hostIntent.getLongExtra("scheduleId", -1L) == scheduleId) {
			checkSetupId = hostIntent.getLongExtra("checkSetupId", 0L);
			showLottery = hostIntent.getBooleanExtra("showLottery", false);
		}

		fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_fast_out);
		fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_fast_in);
		scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.scale_zoom_popup_out);
		scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.scale_zoom_popup_in);
		gestureDetector = new GestureDetector(context, new PlayerGestureListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		wholeView = inflater.inflate(R.layout.fragment_program_info, container, false);
		initViews(wholeView);
		bindListeners();
		requestProgramInfo();
		return wholeView;
	}

	private void initViews(View root) {
		refreshLayout = (PullToRefreshNScrollView) root.findViewById(R.id.ptr_program_info);
		scrollView = refreshLayout;
		failLayout = root.findViewById(R.id.ll_program_info_fail);

		playerLayout = root.findViewById(R.id.rl_program_info_player);
		topBgImage = (ImageView) root.findViewById(R.id.iv_program_info_top_bg);
		videoView = (BVideoView) root.findViewById(R.id.vv_program_info_player);
		cachePercentText = (TextView) root.findViewById(R.id.tv_program_info_cache_percent);
		titleText = (TextView) root.findViewById(R.id.tv_program_info_player_title);
		soundControls = root.findViewById(R.id.rl_program_info_sound);
		volumeSeekBar = (SeekBar) root.findViewById(R.id.sb_program_info_volume);
		bottomControls = root.findViewById(R.id.rl_program_info_controls);
		playButton = (ImageView) root.findViewById(R.id.iv_program_info_play);
		progressSeekBar = (SeekBar) root.findViewById(R.id.sb_program_info_progress);
		progressTimeLayout = root.findViewById(R.id.ll_program_info_time);
		currentText = (TextView) root.findViewById(R.id.tv_program_info_current);
		totalText = (TextView) root.findViewById(R.id.tv_program_info_total);
		landscapeButton = (ImageView) root.findViewById(R.id.iv_program_info_fullscreen);
		portraitButton = (ImageView) root.findViewById(R.id.iv_program_info_portrait);

		infoLayout = root.findViewById(R.id.ll_program_info_content);
		nameText = (TextView) root.findViewById(R.id.tv_program_info_name);
		timeText = (TextView) root.findViewById(R.id.tv_program_info_time);
		tvonLayout = root.findViewById(R.id.rl_program_info_tvon);
		tvonText = (TextView) root.findViewById(R.id.tv_program_info_tvon);
		coinIcon = (TextView) root.findViewById(R.id.tv_program_info_coin);
		countdownText = (TextView) root.findViewById(R.id.tv_program_info_countdown);
		coinTipText = (TextView) root.findViewById(R.id.tv_program_info_coin_tip);
		hintText = (TextView) root.findViewById(R.id.tv_program_info_hint);
		episodeGrid = (GridView) root.findViewById(R.id.gv_program_info_functions);

		if (!StringUtil.isNullOrEmpty(programName)) {
			nameText.setText(programName);
			titleText.setText(programName);
		}
		bindTimeText();

		BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
		videoView.showCacheInfo(false);
		videoView.setDecodeMode(1);

		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	private void bindListeners() {
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(new CloseOnRefreshListener(this));
		failLayout.setOnClickListener(this);
		tvonLayout.setOnClickListener(this);

		playButton.setOnClickListener(new PlayToggleClickListener(this));
		landscapeButton.setOnClickListener(new LandscapeClickListener(this));
		portraitButton.setOnClickListener(new PortraitClickListener(this));
		playerLayout.setOnTouchListener(new PlayerTouchListener(this));
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

		videoView.setOnPreparedListener(new PlayPreparedListener(this));
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
		videoView.setOnErrorListener(new PlayErrorListener(this));
		videoView.setOnInfoListener(new PlayerInfoListener(this));
		videoView.setOnPlayingBufferCacheListener(new BufferCacheListener(this));
	}

	/**
	 * 请求节目信息
	 */
	final void requestProgramInfo() {
		ProgramInfoRequest request = new ProgramInfoRequest();
		request.setChan_id(channelId);
		request.setProg_id(progId);
		request.setSchedule_id(scheduleId);
		request.setEpisode_id(episodeId);
		ApiRequests.getProgramBrief(request, new ProgramInfoHandler(this));
	}

	/**
	 * Shows the loaded programme: names, air time, poster, the watch-on-TV/reserve button, the
	 * check-in hint, the function grid and the preview stream of the channel.
	 */
	void bindProgramInfo() {
		// A brief without data leaves the page as it was built from the schedule; a page the pager
		// has dropped meanwhile shows nothing.
		if (programInfo == null || !isAdded()) {
			return;
		}
		if (programInfo.getProgId() != 0) {
			progId = programInfo.getProgId();
		}
		if (programInfo.getEpisodeId() != 0) {
			episodeId = programInfo.getEpisodeId();
		}
		if (!StringUtil.isNullOrEmpty(programInfo.getChannelId())) {
			channelId = programInfo.getChannelId();
		}
		if (programInfo.getStartTime() != 0) {
			startTime = programInfo.getStartTime();
			endTime = programInfo.getEndTime();
		}
		if (!StringUtil.isNullOrEmpty(programInfo.getProgName())) {
			programName = programInfo.getProgName();
		}
		imgUrl = programInfo.getImgUrl();
		checkType = programInfo.getCheckType();

		nameText.setText(programName);
		titleText.setText(programName);
		bindTimeText();
		BaseActivity.imageLoader.displayImage(imgUrl, topBgImage);

		long now = System.currentTimeMillis();
		if (now < startTime && programInfo.isReserved()) {
			showReservedButton();
		} else if (now < startTime) {
			setDrawableLeft(R.drawable.icon_program_detail_reserve, tvonText);
		}

		// 金币/奖券的提示
		if (checkType == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("电视上观看10秒 得" + programInfo.getCheckCoin() + "阅币");
		} else if (checkType == 2) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("电视上观看10秒 得奖券");
		} else {
			hintText.setVisibility(View.GONE);
		}

		programAdapter = new ProgramInfoAdapter(activity, programInfo.getScheduleFlag() == 0, true);
		programAdapter.setGroupBuyCount(programInfo.getSameBuyAmount());
		programAdapter.setReduceAmount(programInfo.getDialFlag() == 1 ? programInfo.getCouponAmount() : 0);
		programAdapter.setEpisodeCount(programInfo.getShowEpisodeFlag());
		// Inviting a friend to watch makes sense while the programme is on air.
		programAdapter.setInviteVisible(now >= startTime && now < endTime);
		programAdapter.setScanPrice(programInfo.getCheckCoin());
		programAdapter.setExtraCount(programInfo.getShowLotteryFlag() == 1 && programInfo.getLotteryId() != 0 ? 1 : 0);
		programAdapter.setListener(new ProgramInfoActionHandler(this));
		programAdapter.notifyDataSetChanged();
		episodeGrid.setAdapter(programAdapter);

		ChannelInfo channel = ChannelManager.getInstance().getChannelById(channelId);
		videoUrl = channel != null ? channel.getLiveUrl() : null;
		if (!StringUtil.isNullOrEmpty(videoUrl)) {
			videoView.setVideoPath(videoUrl);
			bottomControls.setVisibility(View.VISIBLE);
		} else {
			bottomControls.setVisibility(View.INVISIBLE);
		}
	}

	private void bindTimeText() {
		if (startTime != 0 && endTime != 0) {
			timeText.setText(timeFormat.format(startTime) + "-" + timeFormat.format(endTime));
		}
	}

	private void showReservedButton() {
		tvonText.setText("已预约");
		setDrawableLeft(R.drawable.icon_program_detail_right_white, tvonText);
		coinIcon.setVisibility(View.GONE);
		if (sdkVersion >= 11) {
			tvonLayout.setBackgroundResource(R.drawable.shape_researve_none_bg);
		}
		tvonLayout.setClickable(false);
	}

	/**
	 * The content is on screen: starts the button's countdown to the air time (it turns into
	 * "电视上观看" once the programme airs).
	 */
	void onFragmentShown() {
		if (!isAdded()) {
			return;
		}
		visible = true;
		if (tvonLayout.isClickable()) {
			handler.removeCallbacks(countdownTask);
			handler.post(countdownTask);
		}
	}

	/**
	 * Fetches the lottery numbers earned by the TV scan, when the page was opened (or returned
	 * to) after one; otherwise shows the reminder.
	 */
	void checkLottery() {
		if (showLottery && programInfo != null && programInfo.getLotteryId() != 0 && activity.isLoggedIn()) {
			showLottery = false;
			GetLotteryRequest request = new GetLotteryRequest();
			request.setLottery_id(programInfo.getLotteryId());
			ApiRequests.send("lottery/get_lottery", request, new LotteryHandler(this, programName));
		} else {
			showReminder();
		}
	}

	/**
	 * 扫一扫：查询用户在本节目抽奖中的抽奖号；没有时去扫电视
	 */
	void requestLotteryDetail() {
		UserLotteryDetailRequest request = new UserLotteryDetailRequest();
		request.setLottery_id(programInfo.getLotteryId());
		ApiRequests.send("lottery/user_lottery_detail", request, new UserLotteryHandler(this));
	}

	/**
	 * 选集：加载节目的分集
	 */
	void loadVodDetail() {
		GetEpisodesRequest request = new GetEpisodesRequest();
		request.setChan_id(channelId);
		request.setProg_id(progId);
		ApiRequests.send("prog/live_episodes", request, new EpisodeHandler(this));
	}

	/**
	 * Shows the activity of the programme, if it has one, as an image popup while the page is in
	 * front.
	 */
	void showReminder() {
		if (destroyed || programInfo == null || !getUserVisibleHint()) {
			return;
		}
		if (programInfo.getActivityId() != 0 && !StringUtil.isNullOrEmpty(programInfo.getActivityImgUrl())
				&& BaseActivity.windowFocused) {
			ToastHelper.showImagePopup(activity, programInfo.getActivityTitle(),
					programInfo.getActivityImgUrl());
		}
	}

	/**
	 * 签到：ticket 为 true 时领奖券（类型 2），否则领阅币（类型 1）
	 */
	void requestCheckCoin(boolean ticket) {
		CheckCoinRequest request = new CheckCoinRequest();
		request.setCheck_type(ticket ? 2 : 1);
		request.setSchedule_id(scheduleId);
		request.setCheck_setup_id(checkSetupId);
		ApiRequests.send("personal/check_coin", request, new CheckCoinHandler(this));
	}

	/**
	 * The "+N" coin tip pops in over the button; CoinAnimationListener lets it pop out again.
	 */
	void showCoinAnimation() {
		tvonText.setVisibility(View.INVISIBLE);
		coinTipText.setVisibility(View.VISIBLE);
		coinTipText.setText("+" + programInfo.getCheckCoin());
		Animation inAnim = AnimationUtils.loadAnimation(activity, R.anim.popup_coins_in);
		inAnim.setAnimationListener(new CoinAnimationListener(this));
		coinTipText.startAnimation(inAnim);
	}

	/**
	 * The check-in countdown was cancelled (the box left the channel).
	 */
	void hideCountdown() {
		countdownText.setVisibility(View.GONE);
		tvonText.setVisibility(View.VISIBLE);
		tvonLayout.setClickable(true);
	}

	void setDrawableLeft(int drawableRes, TextView textView) {
		Drawable drawable = getResources().getDrawable(drawableRes);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Formats a player position in seconds (as the player reports it) as mm:ss, or H:mm:ss from
	 * one hour on.
	 */
	String formatTime(int totalSeconds) {
		int hours = totalSeconds / 3600;
		int minutes = totalSeconds % 3600 / 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%02d:%02d", minutes, seconds);
	}

	void startPlayback() {
		if (StringUtil.isNullOrEmpty(videoUrl)) {
			return;
		}
		videoView.setVisibility(View.VISIBLE);
		if (playState == PLAY_PAUSED) {
			videoView.resume();
		} else {
			videoView.start();
			cachePercentText.setVisibility(View.VISIBLE);
			// Resumes where an error stopped the player.
			if (playPosition > 0) {
				videoView.seekTo(playPosition);
			}
		}
		playState = PLAY_PLAYING;
		playButton.setImageResource(R.drawable.icon_videoview_player_stop);
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
	}

	void pausePlayback() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			playPosition = videoView.getCurrentPosition();
			playState = PLAY_PAUSED;
		}
		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(hideControlsTask);
	}

	/**
	 * 音量控制条在手势结束时隐藏
	 */
	void hideSoundControls() {
		dragStartVolume = -1;
		if (soundControls.getVisibility() == View.VISIBLE) {
			soundControls.setVisibility(View.INVISIBLE);
			soundControls.startAnimation(fadeOutAnim);
		}
	}

	/**
	 * Marks the episode at index as the selected one in the episode grid.
	 */
	void selectEpisode(GridView grid, int index) {
		if (episodes == null) {
			return;
		}
		for (int i = 0; i < episodes.size(); i++) {
			episodes.get(i).setIsChecked(i == index);
		}
		selectedEpisodeIndex = index;
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Plays an episode on the box: vodType 0 is a replay, any other type a VOD.
	 */
	void playProgram(long vodType, String stbPlayParams, LiveEpisodeDetailResponse.MyData detail) {
		PopupMessageHelper.showImagePopup(context, detail.getProg_name(), detail.getItem_url_h());
		if (0 == vodType) {
			LogUtil.i(TAG, "回看命令--------------" + stbPlayParams);
			((RemoteClient2) RemoteClient2.getInstance()).onStbEvent(stbPlayParams, null);
		} else {
			LogUtil.i(TAG, "点播命令--------------" + stbPlayParams);
			((RemoteClient2) RemoteClient2.getInstance()).sendVodCommand(stbPlayParams);
		}
		if (episodePopup != null) {
			ControlsVodView vodControls = (ControlsVodView) episodePopup.getContentView()
					.findViewById(R.id.cvv_program_episode);
			vodControls.resetProgress(true);
		}
	}

	/**
	 * 选集弹窗：分集网格和点播控制条，从底部滑入
	 */
	void showEpisodePopup(LiveEpisodeDetailResponse.MyData data) {
		episodes = data.getEpisode();
		View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_program_episode, null);
		RelativeLayout panel = (RelativeLayout) popupView.findViewById(R.id.rl_program_episode_panel);
		TextView titleView = (TextView) popupView.findViewById(R.id.tv_program_episode_title);
		TextView briefView = (TextView) popupView.findViewById(R.id.tv_program_episode_brief);
		GridView grid = (GridView) popupView.findViewById(R.id.gv_program_episode);
		ControlsVodView vodControls = (ControlsVodView) popupView.findViewById(R.id.cvv_program_episode);

		titleView.setText(data.getProg_name());
		if (!StringUtil.isNullOrEmpty(data.getEpisode_update_brief())) {
			briefView.setText(data.getEpisode_update_brief());
		}
		for (int i = 0; i < episodes.size(); i++) {
			episodes.get(i).setIsChecked(i == selectedEpisodeIndex);
		}
		grid.setAdapter(new EpisodeGridAdapter(data.getEpisode_type(), activity, episodes));
		grid.setOnItemClickListener(new EpisodeItemClickListener(this, grid, data));
		vodControls.setOnVodPlayingListener(new EpisodeSelectionListener(this, grid));
		RemoteController.getController().setMessageListener(vodControls.getVodStatusListener());

		episodePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slideIn.setDuration(300);
		TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		slideOut.setDuration(300);
		slideOut.setFillAfter(true);
		popupView.findViewById(R.id.iv_program_episode_close).setOnClickListener(
				new PopupDismissClickListener(this, episodePopup, panel, slideOut));
		popupView.setOnClickListener(new PopupHideClickListener(this, episodePopup, panel, slideOut));
		// Taps on the panel itself must not reach the background, which closes the popup.
		panel.setClickable(true);

		episodePopup.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
		panel.startAnimation(slideIn);
	}

	/**
	 * 抽奖结果对话框
	 *
	 * @param flag the user's share count for this lottery, or -1 for numbers just earned; a user
	 *            who has shared already cannot get another number by sharing
	 * @param programTitle the programme named in the share text
	 */
	void showLotteryDialog(int flag, String userCountMsg, int userCount, String content, String title,
			long lotteryId, String lotteryImgUrl, String award, String programTitle) {
		if (destroyed) {
			return;
		}
		LotteryResultDialog dialog = new LotteryResultDialog(activity, userCountMsg, userCount, content, title);
		if (flag > 0) {
			dialog.hideGetAgainText();
		}
		// The share carries the lottery picture from the image cache, when it has been loaded.
		String imagePath = null;
		File cached = BaseActivity.imageLoader.getDiskCache().get(lotteryImgUrl);
		if (cached != null && cached.exists()) {
			imagePath = cached.getAbsolutePath();
		}
		dialog.setConfirmButton("查看详情", new LotteryDetailClickListener(this, dialog, lotteryId));
		dialog.setCancelButton("分享", new LotteryShareClickListener(this, dialog, lotteryId, programTitle,
				award, lotteryImgUrl, imagePath));
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_program_info_fail:
			requestProgramInfo();
			break;
		case R.id.rl_program_info_tvon:
			if (System.currentTimeMillis() < startTime) {
				reserve();
			} else {
				watchOnTv();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 预约：需要登录和绑定机顶盒
	 */
	private void reserve() {
		if (!activity.isLoggedIn()) {
			pendingCheck = true;
			activity.startLoginWithClass(false, null);
			return;
		}
		if (PlaybackUtil.checkBindActivity(activity)) {
			ReserveRequest request = new ReserveRequest();
			request.setSchedule_id(scheduleId);
			request.setStb_device_id(AppPreferences.getInstance(activity).getConnectInfoStbAccount());
			ApiRequests.reserveProgram(request, new ReserveHandler(this));
		}
	}

	/**
	 * 电视上观看：机顶盒换到本频道。A programme with a check-in then counts 10 seconds on the
	 * shared CountdownTimer before the coins or the ticket are given.
	 */
	private void watchOnTv() {
		if (!PlaybackUtil.checkBindOrRedirect(activity)) {
			return;
		}
		ChannelInfo channel = ChannelManager.getInstance().getChannelById(channelId);
		if (channel == null) {
			PopupMessageHelper.showMessageToast(activity, "频道数据异常！");
			return;
		}
		ChannelManager.getInstance().switchChannel(activity, channelId, channel.getChannelName(),
				channel.getImgUrlM());
		ChannelManager.getInstance().changeChannel(scheduleId);
		// The preview stops, the programme now plays on the TV.
		pausePlayback();
		if ((checkType == 1 || checkType == 2) && activity.isLoggedIn()) {
			CountdownTimer timer = CountdownTimer.getInstance();
			timer.setTimerInfo(channelId, progId,
					PlaybackUtil.resolveHdServiceId(activity, channel.getServiceId()));
			timer.setCallback(1, checkCountdownCallback);
			timer.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 102: back from the TV scan; a matched scan brings the lottery numbers.
		if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null
				&& data.getBooleanExtra("showLottery", false) && programInfo != null) {
			showLottery = true;
			checkLottery();
		}
		// 10: back from the lottery share's Weibo screen, which the share popup starts from the
		// host; a done share earns the lottery number as the popup's WeChat shares do.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && drawerView != null) {
			drawerView.requestShareLottery(drawerView.lotteryId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// An action waited for the login: reload the page for the logged-in user, and go on
		// with the scan when that was the action.
		if (pendingCheck && activity.isLoggedIn()) {
			pendingCheck = false;
			requestProgramInfo();
			if (pendingCheckActivity && programInfo != null) {
				pendingCheckActivity = false;
				requestLotteryDetail();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		pausePlayback();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A page swiped away in the pager stops its preview.
		if (!isVisibleToUser && videoView != null) {
			pausePlayback();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
		if (landscape) {
			params.height = getResources().getDisplayMetrics().heightPixels;
			infoLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			landscapeButton.setVisibility(View.GONE);
			portraitButton.setVisibility(View.VISIBLE);
			refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			params.height = DensityUtil.dip2px(context, PLAYER_HEIGHT_DP);
			infoLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.INVISIBLE);
			soundControls.setVisibility(View.INVISIBLE);
			landscapeButton.setVisibility(View.VISIBLE);
			portraitButton.setVisibility(View.GONE);
			refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		playerLayout.setLayoutParams(params);
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if (episodePopup != null && episodePopup.isShowing()) {
			episodePopup.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * A tap on the player shows or hides its controls (shown ones hide again after 5 s); a
	 * vertical drag sets the volume relative to where the drag started.
	 */
	private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (StringUtil.isNullOrEmpty(videoUrl)) {
				return true;
			}
			handler.removeCallbacks(hideControlsTask);
			if (bottomControls.getVisibility() == View.VISIBLE) {
				bottomControls.setVisibility(View.INVISIBLE);
				bottomControls.startAnimation(fadeOutAnim);
				if (landscape) {
					titleText.setVisibility(View.INVISIBLE);
					titleText.startAnimation(fadeOutAnim);
				}
			} else {
				bottomControls.setVisibility(View.VISIBLE);
				bottomControls.startAnimation(fadeInAnim);
				if (landscape) {
					titleText.setVisibility(View.VISIBLE);
					titleText.startAnimation(fadeInAnim);
				}
				if (playState == PLAY_PLAYING) {
					handler.postDelayed(hideControlsTask, 5000);
				}
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (dragStartVolume == -1) {
				dragStartVolume = Math.max(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				soundControls.setVisibility(View.VISIBLE);
			}
			// Dragging up by the player's full height raises the volume from its start to the
			// maximum.
			float ratio = (e1.getY() - e2.getY()) / playerLayout.getHeight();
			int volume = (int) (maxVolume * ratio) + dragStartVolume;
			if (volume > maxVolume) {
				volume = maxVolume;
			} else if (volume < 0) {
				volume = 0;
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			volumeSeekBar.setProgress(volume);
			return true;
		}
	}
}
