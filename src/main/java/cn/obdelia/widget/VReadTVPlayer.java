/*
 * A RelativeLayout that inflates a VideoView with overlay bars, a cover image and a channel list,
 * and drives playback of a list of play URLs. MediaPlayer callbacks post Runnable tasks bound to
 * this view onto one static Handler. playNext picks the next URL, either from the selected channel
 * or from playUrls. Type "1" URLs play directly; other types first go through a hot-link request.
 * Touches go through a GestureDetector: a vertical drag on the right side sets the volume, and a
 * single tap toggles the controls. Portrait and full-screen layouts size the view from
 * ScreenConfig widths.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.obdelia.R;
import cn.obdelia.ScreenConfig;
import cn.obdelia.activity.BasePlayerActivity;
import cn.obdelia.net.ApiClient;
import cn.obdelia.common.net.PlayChannelListRequest;
import cn.obdelia.common.net.PlayHotLinkRequest;
import cn.obdelia.datamodel.Banner;
import cn.obdelia.datamodel.PlayChannel;
import cn.obdelia.datamodel.PlayUrl;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import totem.util.DensityUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class VReadTVPlayer extends RelativeLayout 
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, 
	View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * 全屏状态切换监听器
	 */
	public interface FullScreenListener {
		void onEnterFullScreen();
		void onExitFullScreen();
	}
	
	/**
	 * Told the new lock state each time the lock button is clicked.
	 */
	public interface LockScreenListener {
		void onLockChanged(boolean locked);
	}
	
	
	/**
	 * Volume baseline for a drag gesture. A value of -1 means adjustVolume must read the current
	 * stream volume first. hideControls sets it back to -1, so each new gesture starts from the
	 * real volume.
	 */
	private int savedVolume = -1;
	Context context;
	VideoView videoView;
	RelativeLayout topBar;
	HighlightImageButton playListButton;
	RelativeLayout controlBar;
	private RelativeLayout soundControlBar;
	LinearLayout cachePercentLayout;
	private LinearLayout progressTimeLayout;
	private TextView channelNameView;
	private TextView sourceView;
	private VerticalSeekBar soundSeekBar;
	private ImageView startButton;
	private ImageView fullScreenButton;
	private ImageView scaleButton;
	private ImageView lockButton;
	private HighlightImageButton backButton;
	TextView cachePercentText;
	Animation fadeOutAnimation;
	private Animation fadeInAnimation;
	/**
	 * Starts at 16:9. setVideoScale sets it to -1 for FULL.
	 */
	private float aspectRatio = 16 * 1.0f / 9;
	
	
	private GestureDetector gestureDetector;
	private ChannelListAdapter channelAdapter;
	/**
	 * Position of the current mode in scaleModes. The scale button plays scaleModes[(scaleIndex +
	 * 1) % 3], so from 0 (FULL) it moves to FIT, then CUT, then back to FULL.
	 */
	private int scaleIndex = 0;
	private int maxVolume;
	private AudioManager audioManager;
	private boolean locked;
	private FullScreenListener fullScreenListener;
	ArrayList<PlayChannel> channels = new ArrayList<PlayChannel>();
	/**
	 * -1 means not yet matched to channelId. setupChannelList resolves it, and playNext only uses
	 * channels while it is valid.
	 */
	int channelIndex = -1;
	/**
	 * Starts at -1 so the first playNext picks index 0.
	 */
	int urlIndex = -1;
	Banner banner;
	private ArrayList<PlayUrl> playUrls = new ArrayList<PlayUrl>();
	ImageView coverImage;
	protected int unusedIndex;
	private final Object lock = new Object();
	private StringBuilder formatBuilder;
	private Formatter formatter;
	/**
	 * Static, so every player instance posts to and clears the same queue.
	 */
	static Handler handler = new Handler();
	private String channelId;
	/**
	 * Cycle order of the scale button.
	 */
	public int[] scaleModes = new int[]{ FULL, FIT, CUT };
	private static final int FULL = 4;
	private static final int FIT = 3;
	private static final int CUT = 2;
	private static final int ORIGINAL = 1;
	boolean fullScreen;

	/**
	 * Each task holds this instance and is posted on the shared handler.
	 */
	Runnable dispatchTask = new DispatchTask(this);

	Runnable restoreControlsTask = new RestoreControlsTask(this);

	Runnable showLoadingTask = new ShowLoadingTask(this);

	Runnable refreshTask = new RefreshTask(this);

	Runnable hideLoadingTask = new HideLoadingTask(this );
	Runnable hideControlsTask = new HideControlsTask(this);
	Runnable playbackEndTask = new PlaybackEndTask(this);
	Runnable resetTask = new ResetTask(this);
	private LockScreenListener lockScreenListener = null;
	private Runnable bufferingCheckTask = new BufferingCheckTask(this);

	public VReadTVPlayer(Context context) {
		this(context, null);
	}
	
	public VReadTVPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public VReadTVPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.post(playbackEndTask);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Drops every pending task and message on the shared handler, for all instances. Then it
		// runs reset before playback end. Returning true marks the error as handled, so
		// MediaPlayer does not also call onCompletion.
		handler.removeCallbacksAndMessages(null);
		handler.post(resetTask);
		handler.post(playbackEndTask);
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		handler.post(hideLoadingTask);
	}
	
	/**
	 * ratio is a signed fraction of the drag area's height, applied to maxVolume from the baseline
	 * and clamped to 0..maxVolume. For example, with max 15 and baseline 5, a ratio of 0.4 adds 6
	 * for 11. A ratio of -0.5 truncates to -7, giving -2, which is clamped to 0. Because the
	 * baseline holds for the whole gesture, repeated scroll calls don't accumulate.
	 */
	private void adjustVolume(float ratio) {
		if (savedVolume == -1 ){
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			savedVolume = (savedVolume <0 ) ? 0 : savedVolume;
		}
		int volumeDelta = (int) (maxVolume * ratio);
		int newVolume = savedVolume + volumeDelta;
		newVolume = newVolume > maxVolume ? maxVolume
				: (newVolume < 0 ? 0 : newVolume);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
		soundSeekBar.setProgressAndThumb(newVolume);
	}
	
	private void initView(Context context) {
		this.context = context;
		// Attaches the layout directly to this view, so the findViewById calls below search it.
		LayoutInflater.from(context).inflate(R.layout.readtv_v_player, this, true);
		videoView = (VideoView) findViewById(R.id.readtv_videoview);
		coverImage = (ImageView) findViewById(R.id.cover);
		topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		controlBar = (RelativeLayout) findViewById(R.id.rl_readtv_player_control_bar);
		channelNameView = (TextView) findViewById(R.id.tv_play_channel_name);
		sourceView = (TextView) findViewById(R.id.play_uri_source);
		soundControlBar = (RelativeLayout) findViewById(R.id.rl_readtv_player_sound_control);
		cachePercentLayout = (LinearLayout) findViewById(R.id.ll_readtv_cache_percent);
		progressTimeLayout = (LinearLayout) findViewById(R.id.ll_readtv_video_progress_time);
		soundSeekBar = (VerticalSeekBar) findViewById(R.id.sb_readtv_player_sound);
		startButton = (ImageView) findViewById(R.id.iv_readtv_player_start);
		fullScreenButton = (ImageView) findViewById(R.id.iv_readtv_player_fullscreen);
		scaleButton = (ImageView) findViewById(R.id.iv_player_scale);
		lockButton = (ImageView) findViewById(R.id.iv_player_lock);
		backButton = (HighlightImageButton) findViewById(R.id.player_back);
		playListButton = (HighlightImageButton) findViewById(R.id.play_list);
		cachePercentText = (TextView) findViewById(R.id.tv_readtv_cache_percent);
		
		formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        
		fadeOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fade_fast_out);
		fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fade_fast_in);
		
		
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundSeekBar.setMax(maxVolume);
		soundSeekBar.setProgress( savedVolume);
		
		
		videoView.requestFocus();
		videoView.setKeepScreenOn(true);
		// The video starts at portrait width, matching the default non-full-screen state.
		LayoutParams params = (LayoutParams) videoView.getLayoutParams();
		params.width = ScreenConfig.portraitWidth;
		params.height = LayoutParams.MATCH_PARENT;
		videoView.setLayoutParams(params);
		
		gestureDetector = new GestureDetector(context, new GestureHandler());
		channelAdapter = new ChannelListAdapter(context);
		// Later bringToFront calls end up on top, so the cache percentage layout is the topmost
		// overlay.
		coverImage.bringToFront();
		topBar.bringToFront();
		controlBar.bringToFront();
		playListButton.bringToFront();
		cachePercentLayout.bringToFront();
		bindListeners();
	}

	/**
	 * The hot-link endpoint receives the raw play URL and its type. HotLinkCallback handles the
	 * reply.
	 */
	private void requestHotLink(String playUri, String type) {
		PlayHotLinkRequest hotLinkRequest = new PlayHotLinkRequest();
		hotLinkRequest.setPlay_url(playUri);
		hotLinkRequest.setType(type);
		ApiClient.post("controller/hotlink", hotLinkRequest,
				new HotLinkCallback(this));
	}
	
	final void setupChannelList() {
		// Takes the first channel whose id equals channelId. If none matches, the index stays -1
		// and playNext falls back to playUrls.
		if (channelIndex == -1) {
			for (int i = 0; i < channels.size(); i++) {
				String id = channels.get(i).getChannelId();
				if (channelId != null && channelId.equals(id)) {
					channelIndex = i;
					break;
				}
			}
		}
		// selectedIndex is static, so it is shared by every adapter.
		ChannelListAdapter.selectedIndex = channelIndex;
		channelAdapter.setChannels(channels);
		
		channelAdapter.refresh();
		handler.post(hideControlsTask);
		playListButton.setVisibility(View.INVISIBLE);
	}

	private void bindListeners() {
		fullScreenButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		soundSeekBar.setOnSeekBarChangeListener(this);
		lockButton.setOnClickListener(this);
		scaleButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		playListButton.setOnClickListener(this);
		
		setOnTouchListener(this);
		
		// VideoView only offers setOnInfoListener from API 17. On older devices the buffering
		// callbacks never arrive.
		if(Build.VERSION.SDK_INT >= 17) {
			videoView.setOnInfoListener(this);
		}
		
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		
		channelAdapter.setOnChannelSelectListener(new ChannelSelectListener(this));
	}

	final void showPauseIcon() {
		startButton.setImageResource(R.drawable.play_stop);	
	}	

	final void hideControls() {
		// Clearing the baseline here makes the next volume drag re-read the stream volume.
		savedVolume = -1;
		progressTimeLayout.setVisibility(View.INVISIBLE);
		if (soundControlBar.getVisibility() == View.VISIBLE) {
			soundControlBar.setVisibility(View.INVISIBLE);
			soundControlBar.startAnimation(fadeOutAnimation);
		}
	}

	final void showPlayIcon() {
		startButton.setImageResource(R.drawable.play);	
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// A buffering start posts the loading display and a check. A buffering end hides the
		// loading display and cancels the check if it has not run yet.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			//开始缓冲时显示loading信息
			handler.post(showLoadingTask);
			handler.post(bufferingCheckTask);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			handler.post(hideLoadingTask);
			handler.removeCallbacks(bufferingCheckTask);
			break;
		}
		// false leaves the info event unhandled for any other consumer.
		return false;
	}


	private void requestChannelList() {
		ApiClient.post("controller/all_play_urls", new PlayChannelListRequest(),
				new ChannelListCallback(this));
	}
	
	public void startPlayback() {
		videoView.start();
		cachePercentLayout.setVisibility(View.VISIBLE);
		showPauseIcon();
		// Controls auto-hide five seconds after playback starts.
		handler.postDelayed(hideControlsTask, 5000);
	}
	
	public void resumePlayback() {
		videoView.start();
		showPauseIcon();
	}
	
	/**
	 * Only acts while playing, so the icon never switches to play for an already stopped video.
	 */
	public void pausePlayback() {
		if (videoView != null && videoView.isPlaying()) {
			showPlayIcon();
			videoView.pause();
		}
	}

	public void stopPlayback() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}
	
	public void playNext() {
		String playUri = null;
		String type  = null;
		// The channel branch is used only when channelIndex points inside channels.
		if ( channels.size() > 0 && channelIndex >= 0 && channels.size() > channelIndex) {
			PlayChannel chan = channels.get(channelIndex);
			
			// Advances only while another URL remains, so the modulo never wraps here. With 3
			// URLs, calls play indices 0, 1 and 2, and the next call does nothing.
			if (chan.getPlayUrl().size() > urlIndex + 1) {
				int index = ++urlIndex % chan.getPlayUrl().size();
				PlayUrl url = chan.getPlayUrl().get(index);
				type = url.getType();
				playUri = url.getPlayUrl();
				//类型 1 直接播放，其他类型先请求热链地址
				if ("1".equals(type)) {
					String sourceUri = url.getDisplayUrl();
					sourceUri = StringUtil.isNullOrEmpty(sourceUri) ? playUri : sourceUri;
					setDisplayUri(sourceUri);
					// Makes the channel's URL list the fallback list for later calls.
					this.playUrls =  chan.getPlayUrl();
					videoView.setVideoPath(playUri);
					startPlayback();
				} else {
					requestHotLink(playUri, type);
				}
			}
		} else {
			// 没有可用的频道时，播放当前播放地址列表中的下一个
			if (playUrls != null && playUrls.size() > 0 && urlIndex < playUrls.size()) {
				int index = ++urlIndex % playUrls.size();
				PlayUrl url = playUrls.get(index);
				type = url.getType();
				playUri = url.getPlayUrl();
				if ("1".equals(type)) {
					String sourceUri = url.getDisplayUrl();
					sourceUri = StringUtil.isNullOrEmpty(sourceUri) ? playUri : sourceUri;
					setDisplayUri(sourceUri);
					videoView.setVideoPath(playUri);
					startPlayback();
				} else {
					requestHotLink(playUri, type);
				}
			}
		}
	}
	
	public void setPortraitLayout() {
		fullScreen = false;
		progressTimeLayout.setVisibility(View.INVISIBLE);
		soundControlBar.setVisibility(View.INVISIBLE);
		scaleButton.setVisibility(View.INVISIBLE);
		lockButton.setVisibility(View.INVISIBLE);
		topBar.setVisibility(View.INVISIBLE);
		playListButton.setVisibility(View.INVISIBLE);
		channelAdapter.collapse();
		fullScreenButton.setImageResource(R.drawable.play_zoom_in);
		RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		params.width = ScreenConfig.portraitWidth;
		// Keeps a 16:9 box. For example, a width of 1080 gives a height of 607.
		params.height = (int) (ScreenConfig.portraitWidth * 1.0f / (16 * 1.0f / 9));
		RelativeLayout.LayoutParams vvParams = (LayoutParams) videoView.getLayoutParams();
		vvParams.width = ScreenConfig.portraitWidth;
		vvParams.height = LayoutParams.MATCH_PARENT;
		
		// The cover keeps the banner's proportions at the new width. A 640x360 banner at width
		// 1080 becomes 607 high.
		if (banner != null) {
			RelativeLayout.LayoutParams ivParams = (LayoutParams) coverImage.getLayoutParams();
			int w = banner.getWidth();
			int h = banner.getHeight();
			ivParams.width = ScreenConfig.portraitWidth;
			ivParams.height = (int) (h * 1.0f / w *  ScreenConfig.portraitWidth);
			coverImage.setLayoutParams(ivParams);
		}
	}

	public void setFullScreenLayout() {
		fullScreen = true;
		fullScreenButton.setImageResource(R.drawable.play_zoom);
		scaleButton.setVisibility(View.VISIBLE);
		lockButton.setVisibility(View.VISIBLE);
		// In full screen, the top bar and the play list button follow the control bar, showing
		// only if it is already visible.
		if (controlBar.getVisibility() == View.VISIBLE) {
			topBar.setVisibility(View.VISIBLE);
			playListButton.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		params.height = LayoutParams.MATCH_PARENT;
		params.width = LayoutParams.MATCH_PARENT;
		RelativeLayout.LayoutParams vvParams = (LayoutParams) videoView.getLayoutParams();
		vvParams.width = ScreenConfig.landscapeWidth;
		vvParams.height = LayoutParams.MATCH_PARENT;
		
		if (banner != null) {
			RelativeLayout.LayoutParams ivParams = (LayoutParams) coverImage.getLayoutParams();
			int w = banner.getWidth();
			int h = banner.getHeight();
			ivParams.width = ScreenConfig.landscapeWidth;
			ivParams.height = (int) (h * 1.0f / w *  ScreenConfig.landscapeWidth);
			coverImage.setLayoutParams(ivParams);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_back:
			// The back button always returns to portrait, telling the listener first.
			if (fullScreenListener != null) {
				fullScreenListener.onExitFullScreen();
			}
			setPortraitLayout();
			break;
		case R.id.iv_readtv_player_start:
			if (videoView.isPlaying()) {
				pausePlayback();
			} else {
				resumePlayback();
			}
			break;
		case R.id.iv_readtv_player_fullscreen:
			if (fullScreen) {
				if (fullScreenListener != null) {
					fullScreenListener.onExitFullScreen();		
				}
				setPortraitLayout();
			} else {
				if (fullScreenListener != null) {
					fullScreenListener.onEnterFullScreen();
				}
				setFullScreenLayout();
				
			}
			break;
		case R.id.iv_player_scale:
			// Steps to the next mode after the current one and wraps after CUT.
			int mode = scaleModes[(scaleIndex + 1) % scaleModes.length];
			setVideoScale(mode);
			break;
		case R.id.iv_player_lock:
			locked = ! locked;
			// The listener hears the new state before the icon changes.
			if (lockScreenListener != null) {
				lockScreenListener.onLockChanged(locked);
			}
			if (locked ) {
				lockButton.setImageResource(R.drawable.play_lock_down);
			} else {
				lockButton.setImageResource(R.drawable.play_lock);
			}
			break;
		case R.id.play_list:
			requestChannelList();
			break;
			
		}
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public void setChannelName(String name) {
		channelNameView.setText(name);
	}
	
	public void setCover(Banner banner) {
		// A null banner is ignored and the previous cover stays. The size follows the current
		// full-screen state, so later layout switches can resize it using the stored banner.
		if (banner != null) {
			this.banner = banner;
			RelativeLayout.LayoutParams ivParams = (LayoutParams) coverImage.getLayoutParams();
			int w = banner.getWidth();
			int h = banner.getHeight();
			if (fullScreen) {
				ivParams.width = ScreenConfig.landscapeWidth;
				ivParams.height = (int) (h * 1.0f / w *  ScreenConfig.landscapeWidth);
			} else {
				ivParams.width = ScreenConfig.portraitWidth;
				ivParams.height = (int) (h * 1.0f / w *  ScreenConfig.portraitWidth);
			}

			coverImage.setLayoutParams(ivParams);
			coverImage.setVisibility(View.VISIBLE);
			// The image is loaded through Universal Image Loader with in-memory caching.
			ImageLoader.getInstance().displayImage(banner.getUri(), coverImage, new DisplayImageOptions.Builder().cacheInMemory(true).build());
		}
	}
	
	public void setDisplayUri(String uri) {
		sourceView.setText("来源网页：" + uri);
	}
	
	public void setOnFullScreenListener(FullScreenListener l) {
		this.fullScreenListener = l;
	}
	

	public void setOnLockScreenListener(LockScreenListener l) {
		this.lockScreenListener = l;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Only when the detector did not consume the event does a finger lift schedule
		// restoreControlsTask five seconds later.
		if (!gestureDetector.onTouchEvent(motionEvent)) {
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					handler.postDelayed(restoreControlsTask, 5000);
					break;
			}
		}
		// Returning true, including for ACTION_DOWN, keeps the rest of each gesture coming to this
		// view.
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Applies the volume whatever fromUser says.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	/**
	 * Playback starts at once. urlIndex is not reset, so the list continues from the current
	 * index. While channelIndex is valid, playNext reads the channel's URLs instead of this list.
	 */
	public void setPlayUrl(ArrayList<PlayUrl> playUrls) {
		this.playUrls = playUrls;
		playNext();
	}
	
	public void setVideoScale(int scale) {
		RelativeLayout.LayoutParams params = (LayoutParams) videoView.getLayoutParams();
		switch (scale) {
		// ORIGINAL only changes aspectRatio; the view size and scaleIndex stay as they were.
		case ORIGINAL:
			aspectRatio = 1.5f;
			break;
		case FULL:
			aspectRatio = -1.0f;
			scaleIndex = 0;
			scaleButton.setImageResource(R.drawable.play_cut_full);
			// FULL fills landscape width by portrait width, with portrait width standing in for
			// the landscape height.
			params.height = ScreenConfig.portraitWidth;
			params.width = ScreenConfig.landscapeWidth;
			break;
		case CUT:
			aspectRatio = 4 * 1.0f / 3;
			scaleIndex = 2;
			scaleButton.setImageResource(R.drawable.play_cut_4_3);
			params.height = ScreenConfig.portraitWidth;
			// 4:3 at full height. For example, a height of 1080 gives a width of 1440.
			params.width = (int) (ScreenConfig.portraitWidth * 1.0f * aspectRatio);
			break;
		case FIT:
			aspectRatio = 16 * 1.0f / 9;
			scaleIndex = 1;
			scaleButton.setImageResource(R.drawable.play_cut_16_9);
			params.width = ScreenConfig.landscapeWidth;
			// 16:9 at full width. For example, a width of 1920 gives a height of 1080.
			params.height = (int) (ScreenConfig.landscapeWidth * 1.0f / aspectRatio);
			break;
		}
		videoView.setLayoutParams(params);	
	}
	
	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2,
									float distanceX, float distanceY) {
			// The start point comes from the down event, with x relative to the view. The end
			// point uses raw coordinates.
			float y = event1.getRawY();
			float x = event1.getX();

			int nowy = (int) event2.getRawY();
			int nowx = (int) event2.getRawX();
			int windowHeight;
			int windowWidth;
			if (fullScreen) {
				windowHeight = ScreenConfig.portraitWidth;
				windowWidth = ScreenConfig.landscapeWidth;
			} else {
				// In portrait the drag area is 170dp high, the player's height there.
				windowHeight = DensityUtil.dip2px(170.0f);
				windowWidth = ScreenConfig.portraitWidth;
			}

			// 在右侧区域上下滑动调节音量
			if (x > windowWidth * 3 / 5) {
				if (fullScreen) {
					soundControlBar.setVisibility(View.VISIBLE);
				}
				// An upward drag gives a positive ratio. Dragging up 540 of 1080 pixels raises the
				// volume by half of maxVolume.
				adjustVolume( (y - nowy) / (windowHeight));
			}
			return super.onScroll(event1, event2, distanceX, distanceY);

		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			// Taps do nothing until there is something to play.
			if (playUrls == null || playUrls.size() == 0) {
				return true;
			}
			handler.removeCallbacks(hideControlsTask);

			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The seek bar is synced only when the reported volume is in range.
			if (streamVolume >= 0 && streamVolume <= maxVolume) {
				soundSeekBar.setProgressAndThumb(streamVolume);
			}

			// Shows everything when both bars are hidden; otherwise hides. The context must be a
			// BasePlayerActivity, or the cast throws.
			if (controlBar.getVisibility() != View.VISIBLE
					&& topBar.getVisibility() != View.VISIBLE) {
				topBar.bringToFront();
				controlBar.bringToFront();
				playListButton.bringToFront();
				controlBar.setVisibility(View.VISIBLE);
				controlBar.startAnimation(fadeInAnimation);
				((BasePlayerActivity) context).onControlsShown();
				if (fullScreen) {
					if (topBar.getVisibility() == View.INVISIBLE) {
						topBar.startAnimation(fadeInAnimation);
						topBar.setVisibility(View.VISIBLE);
					}
					if (playListButton.getVisibility() == View.INVISIBLE) {
						playListButton.startAnimation(fadeInAnimation);
						playListButton.setVisibility(View.VISIBLE);
					}
				}
	
				// A newly shown control bar hides itself again after five seconds unless tapped
				// first.
				handler.postDelayed(hideControlsTask, 5000);
			} else {
				controlBar.startAnimation(fadeOutAnimation);
				controlBar.setVisibility(View.INVISIBLE);
				((BasePlayerActivity) context).onControlsHidden();
				if (fullScreen) {
					if (topBar.getVisibility() == View.VISIBLE) {
						topBar.startAnimation(fadeOutAnimation);
						topBar.setVisibility(View.INVISIBLE);
					}
					if (playListButton.getVisibility() == View.VISIBLE) {
						playListButton.startAnimation(fadeOutAnimation);
						playListButton.setVisibility(View.INVISIBLE);
					}
				}
			}

			return true;
		}
	}
	
}
