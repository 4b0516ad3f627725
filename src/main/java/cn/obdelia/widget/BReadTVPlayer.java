/*
 * Hosts a Baidu BVideoView under an overlay of top and control bars, a volume slider, a cover
 * image and a channel list, and plays a list of stream URLs. Playback starts from setPlayUrl or a
 * channel pick: playNext chooses the next PlayUrl, plays type "1" links directly and sends other
 * types to a hotlink request. Player callbacks are not handled inline; each posts one of the
 * prebuilt Runnables to the static mainHandler, which also runs the 5-second hiding of the bars.
 * Touches go through a GestureDetector, where vertical drags on the right side change the music
 * volume and single taps show or hide the bars.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.media.AudioManager;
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

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.ScreenConfig;
import cn.obdelia.net.ApiClient;
import cn.obdelia.common.net.PlayChannelListRequest;
import cn.obdelia.common.net.PlayHotLinkRequest;
import cn.obdelia.datamodel.Banner;
import cn.obdelia.datamodel.PlayChannel;
import cn.obdelia.datamodel.PlayUrl;

import com.baidu.cyberplayer.core.BVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * Registers itself as listener for its buttons, the volume seek bar, its own touches and five
 * BVideoView callbacks, all wired in bindListeners.
 */
public class BReadTVPlayer extends RelativeLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, BVideoView.OnCompletionListener, BVideoView.OnErrorListener,
        BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {

  // 播放相关
  private Context context;
  BVideoView videoView;
  /**
   * Volume level at the start of the current drag, or -1 when no drag baseline is held;
   * adjustVolume fills it lazily and hideVolumeBar clears it.
   */
  private int baseVolume = -1;
  private AudioManager audioManager;
  private int maxVolume;
  /**
   * Playback position saved by pausePlaying, with -1 meaning none; onError resets it to -1.
   */
  int savedPosition = -1;

  // 组件
  ImageView coverView;
  RelativeLayout topBar;
  RelativeLayout controlBar;
  private RelativeLayout soundControl;
  private TextView channelNameView;
  private TextView sourceView;
  LinearLayout cacheLayout;
  private LinearLayout progressLayout;
  TextView cachePercentView;
  private VerticalSeekBar volumeSeekBar;
  private ImageView playButton;
  private ImageView fullscreenButton;
  private ImageView scaleButton;
  private ImageView lockButton;
  private HighlightImageButton backButton;
  HighlightImageButton playListButton;
  private StringBuilder timeBuilder;
  private Formatter timeFormatter;

  // 处理和控制
  static Handler mainHandler = new Handler();
  private Animation fadeInAnimation;
  Animation fadeOutAnimation;

  private GestureDetector gestureDetector;

  /**
   * Width over height of the video area; setVideoScale sets it to 1.3333334 for 4:3, 1.7777778 for
   * 16:9 and -1 for the stretched full mode.
   */
  private float aspectRatio = 1.7777778F; // 视频显示的宽高比
  private int scaleMode = 0; // 播放器界面视频显示的缩放类型(100%,4:3,16:9)
  ArrayList<PlayChannel> channels = new ArrayList<PlayChannel>();
  /**
   * Stays -1 until openChannelList finds the channel whose id equals channelId; playNext only uses
   * the channel branch while it is a valid index.
   */
  int channelIndex = -1;
  /**
   * Starts at -1 so the first playNext pre-increments it to 0; setPlayUrl does not reset it.
   */
  int urlIndex = -1;

  /**
   * 播放界面的状态变量
   */
  private boolean locked; // 是否锁屏
  boolean fullScreen; // 是否全屏

  /**
   * 界面上其他组件
   */
  private ChannelListAdapter channelPanel;

  /**
   * Latest percentage from onPlayingBufferCache, stored before cacheUpdateRunnable is posted.
   */
  protected int bufferPercent;

  /**
   * 服务器查询的相关变量
   */
  private String channelId; // 全局频道id
  /**
   * URL list used by playNext's fallback branch and by onSingleTapConfirmed, which ignores taps
   * while it is null or empty.
   */
  ArrayList<PlayUrl> playUrls; // 当前播放链接数组

  /**
   * Scale codes cycled by the scale button: scaleMode is an index here, so from index 0 the next
   * code is 3 (16:9, index becomes 1), then 2 (4:3, index 2), then 4 (full, index 0).
   */
  public int[] scaleModes = { 4, 3, 2 };

  /**
   * Each task is built once with this player and posted to mainHandler; onError removes every
   * pending one before posting its own.
   */
  Runnable startPlaybackRunnable = new StartPlaybackTask(this);
  Runnable hideControlsRunnable = new HideVolumeBarTask(this);
  Runnable bufferingStartRunnable = new BufferingStartTask(this);
  Runnable cacheUpdateRunnable = new CacheUpdateTask(this);
  Runnable bufferingEndRunnable = new BufferingEndTask(this);
  Runnable hideBarsRunnable = new HideBarsTask(this);
  Runnable completionRunnable = new CompletionTask(this);
  Runnable errorRunnable = new ErrorTask(this);

  private OnFullScreenListener fullScreenListener;
  private OnLockScreenListener lockListener = null;;

  public BReadTVPlayer(Context context) {
    this(context, null);
  }

  public BReadTVPlayer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BReadTVPlayer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupView(context);
  }

  /**
   * deltaPercent is the drag distance as a fraction of the view height, measured from the gesture
   * start, so it is added to a baseline fixed for the whole drag rather than to the live volume.
   * Example: maxVolume 15, baseline 5, a 40% upward drag gives 6 + 5 = 11; a 50% downward drag
   * gives -7 + 5 = -2, clamped to 0.
   */
  private void adjustVolume(float deltaPercent) {
    if (baseVolume == -1) {
      baseVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      if (baseVolume < 0) {
        baseVolume = 0;
      }
    }
    int targetVolume = (int) (maxVolume * deltaPercent) + baseVolume;
    if (targetVolume > maxVolume) {
      targetVolume = maxVolume;
    } else if (targetVolume < 0) {
      targetVolume = 0;
    }
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
    volumeSeekBar.setProgressAndThumb(targetVolume);
  }

  /**
   * Sets up the player keys and library path, inflates the layout, finds every child view, reads
   * volume limits and wires listeners; the inflate must precede every findViewById.
   */
  private void setupView(Context context) {
    this.context = context;
    // 必须先设置好AK、SK然后才可以使用播放器其他任何功能
    BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
    AppPreferences appConfig = AppPreferences.getInstance(context);
    // The native library directory is pointed at the app files folder only when the preferences
    // flag says the libraries were downloaded.
    if (appConfig.isBaiduSoDownloaded()) {
      BVideoView.setNativeLibsDirectory(App.getInstance().getFilesDir().getPath());
    }
    LayoutInflater.from(context).inflate(R.layout.readtv_b_player, this, true);
    videoView = (BVideoView) findViewById(R.id.readtv_videoview);
    coverView = (ImageView) findViewById(R.id.cover);
    topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
    controlBar = (RelativeLayout) findViewById(R.id.rl_readtv_player_control_bar);
    channelNameView = (TextView) findViewById(R.id.tv_play_channel_name);
    sourceView = (TextView) findViewById(R.id.play_uri_source);
    soundControl = (RelativeLayout) findViewById(R.id.rl_readtv_player_sound_control);
    cacheLayout = (LinearLayout) findViewById(R.id.ll_readtv_cache_percent);
    progressLayout = (LinearLayout) findViewById(R.id.ll_readtv_video_progress_time);
    volumeSeekBar = (VerticalSeekBar) findViewById(R.id.sb_readtv_player_sound);
    playButton = (ImageView) findViewById(R.id.iv_readtv_player_start);
    fullscreenButton = (ImageView) findViewById(R.id.iv_readtv_player_fullscreen);
    scaleButton = (ImageView) findViewById(R.id.iv_player_scale);
    lockButton = (ImageView) findViewById(R.id.iv_player_lock);
    backButton = (HighlightImageButton) findViewById(R.id.player_back);
    playListButton = (HighlightImageButton) findViewById(R.id.play_list);
    cachePercentView = (TextView) findViewById(R.id.tv_readtv_cache_percent);

    // Turns off the view's built-in cache display; buffering is shown instead through cacheLayout
    // and cachePercentView.
    videoView.showCacheInfo(false);

    // One builder and formatter pair is created here for reuse rather than per formatting call.
    timeBuilder = new StringBuilder();
    timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_fast_out);
    fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_fast_in);

    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // Seeds the slider range and position from the system's music stream, so the slider starts in
    // step with the device volume.
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    baseVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    volumeSeekBar.setMax(maxVolume);
    volumeSeekBar.setProgress(baseVolume);

    // The decode mode is set only on API level 15 and above.
    if (Build.VERSION.SDK_INT >= 15) {
      videoView.setDecodeMode(0);
    }
    // The params object is changed in place without setLayoutParams, so the new size takes effect
    // on the next layout pass.
    RelativeLayout.LayoutParams params = (LayoutParams) videoView.getLayoutParams();
    params.width = ScreenConfig.shortSide;
    params.height = LayoutParams.MATCH_PARENT;
    videoView.setKeepScreenOn(true);
    videoView.requestFocus();

    // 把这些view都拉到最上一层
    coverView.bringToFront();
    // Raises the overlays above the video view so they are drawn on top of it and receive touches
    // first.
    topBar.bringToFront();
    controlBar.bringToFront();
    playListButton.bringToFront();
    cacheLayout.bringToFront();
    gestureDetector = new GestureDetector(context, new GestureListener());

    // Must be created before bindListeners, which registers the channel-select listener on this
    // panel.
    channelPanel = new ChannelListAdapter(context);

    bindListeners();
  }

  /**
   * Sends the link and its type to the hotlink endpoint; the callback receives this player and
   * takes over from there.
   */
  private void requestHotLink(String url, String type) {
    PlayHotLinkRequest request = new PlayHotLinkRequest();
    request.setPlay_url(url);
    request.setType(type);
    ApiClient.post("controller/hotlink", request, new BReadTVPlayerHotLinkCallback(this));
  }

  /**
   * Resolves channelIndex only while it is -1, scanning for the entry whose id equals channelId;
   * with no match or a null channelId it stays -1. The chosen index is stored in the adapter's
   * static selectedIndex before the list is refreshed, then the bars are hidden.
   */
  final void openChannelList() {
    if (channelIndex == -1) {
      for (int i = 0; i < channels.size(); i++) {
        String cid = channels.get(i).getChannelId();
        if (channelId != null && channelId.equals(cid)) {
          channelIndex = i;
          break;
        }
      }
    }
    ChannelListAdapter.selectedIndex = channelIndex;
    channelPanel.setChannels(channels);
    channelPanel.refresh();
    mainHandler.post(hideBarsRunnable);
    playListButton.setVisibility(View.INVISIBLE);
  }

  /**
   * All seven buttons share onClick, which dispatches on the view id.
   */
  private void bindListeners() {
    fullscreenButton.setOnClickListener(this);
    playButton.setOnClickListener(this);
    volumeSeekBar.setOnSeekBarChangeListener(this);
    lockButton.setOnClickListener(this);
    scaleButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    playListButton.setOnClickListener(this);

    // Touches on the whole player go to onTouch and from there to the gesture detector.
    setOnTouchListener(this);

    videoView.setOnCompletionListener(this);
    videoView.setOnInfoListener(this);
    videoView.setOnPlayingBufferCacheListener(this);
    videoView.setOnErrorListener(this);
    videoView.setOnPreparedListener(this);

    channelPanel.setOnChannelSelectListener(new ChannelSelectedListener(this));
  }

  final void showPauseIcon() {
    playButton.setImageResource(R.drawable.play_stop);
  }

  /**
   * Clearing baseVolume makes the next drag start from the current device volume; the fade runs
   * only if the sound control was visible.
   */
  final void hideVolumeBar() {
    baseVolume = -1;
    progressLayout.setVisibility(View.INVISIBLE);
    if (soundControl.getVisibility() == View.VISIBLE) {
      soundControl.setVisibility(View.INVISIBLE);
      soundControl.startAnimation(fadeOutAnimation);
    }
  }

  final void showPlayIcon() {
    playButton.setImageResource(R.drawable.play);
  }

  /**
   * Advances to the next URL of the selected channel, or of playUrls when no channel is selected;
   * type "1" links go straight to the video view with the display URL falling back to the link
   * itself, and any other type goes through requestHotLink.
   */
  final void playNext() {
    if (channels.size() > 0 && channelIndex >= 0 && channels.size() > channelIndex) //全局频道
    {
      PlayChannel channel = channels.get(channelIndex);
      // Proceeds only while another URL follows urlIndex, so in this branch the modulo never
      // wraps; with three URLs and urlIndex 2 nothing happens.
      if (channel.getPlayUrl().size() > urlIndex + 1) {
        PlayUrl playUrl = channel.getPlayUrl().get(++urlIndex % channel.getPlayUrl().size());

        String type = playUrl.getType();
        String url = playUrl.getPlayUrl();
        if ("1".equals(type)) {
          String displayUrl = playUrl.getDisplayUrl();
          setDisplayUri(StringUtil.isNullOrEmpty(displayUrl) ? url : displayUrl);
          // Replaces playUrls with the channel's list, so later taps and fallback calls work on
          // that channel.
          playUrls = channel.getPlayUrl();
          videoView.setVideoPath(url);
          startPlaying();
        } else {
          requestHotLink(url, type);
        }
      }
    } else if (playUrls != null && playUrls.size() > 0 && urlIndex < playUrls.size()) //下一条链接
    {
      PlayUrl playUrl = playUrls.get(++urlIndex % playUrls.size());
      String type = playUrl.getType();
      String url = playUrl.getPlayUrl();
      if ("1".equals(type)) {
        String displayUrl = playUrl.getDisplayUrl();
        setDisplayUri(StringUtil.isNullOrEmpty(displayUrl) ? url : displayUrl);
        videoView.setVideoPath(url);
        startPlaying();
      } else {
        requestHotLink(url, type);
      }
    }

  }

  /**
   * Sent when the play-list button is tapped; PlayUrlsCallback receives the result with this
   * player.
   */
  private void requestAllPlayUrls() {
    PlayChannelListRequest request = new PlayChannelListRequest();
    ApiClient.post("controller/all_play_urls", request, new PlayUrlsCallback(this));
  }

  /**
   * Shows the buffering indicator and arms the 5-second hide of the bars on each start.
   */
  public void startPlaying() {
    videoView.start();
    cacheLayout.setVisibility(View.VISIBLE);
    showPauseIcon();
    mainHandler.postDelayed(hideBarsRunnable, 5000L);
  }

  public void resumePlaying() {
    videoView.resume();
    showPauseIcon();
  }

  /**
   * Only acts while playing, so the icon and savedPosition change only on a real pause.
   */
  public void pausePlaying() {
    if (videoView != null && videoView.isPlaying()) {
      showPlayIcon();
      videoView.pause();
      savedPosition = videoView.getCurrentPosition();
    }
  }

  public void stopPlayback() {
    if (videoView != null) {
      videoView.stopPlayback();
    }
  }

  /**
   * Collapses to an inline 16:9 box: with shortSide 1080 the height is (int)(1080 / 1.7777778) =
   * 607. Every overlay except the control bar is hidden and the channel panel is collapsed.
   */
  public void setPortraitLayout() {
    fullScreen = false;

    progressLayout.setVisibility(View.INVISIBLE);
    soundControl.setVisibility(View.INVISIBLE);
    scaleButton.setVisibility(View.INVISIBLE);
    lockButton.setVisibility(View.INVISIBLE);
    topBar.setVisibility(View.INVISIBLE);
    playListButton.setVisibility(View.INVISIBLE);
    channelPanel.collapse();

    fullscreenButton.setImageResource(R.drawable.play_zoom_in);

    RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
    layoutParams.width = ScreenConfig.shortSide;
    layoutParams.height = (int) (ScreenConfig.shortSide * 1.0f / 1.7777778F);

    RelativeLayout.LayoutParams videoParams = (LayoutParams) videoView.getLayoutParams();
    videoParams.width = ScreenConfig.shortSide;
    videoParams.height = LayoutParams.MATCH_PARENT;

    // The cover is rescaled only once setCover has stored a banner, keeping its own aspect: a
    // 640x360 banner at width 1080 gets height 607.
    if (banner != null) {
      RelativeLayout.LayoutParams coverParams = (LayoutParams) coverView.getLayoutParams();
      int width = banner.getWidth();
      int height = banner.getHeight();
      coverParams.width = ScreenConfig.shortSide;
      coverParams.height = (int) (height * 1.0f / width * ScreenConfig.shortSide);
      coverView.setLayoutParams(coverParams);
    }

  }

  /**
   * The top bar and play-list button are shown only when the control bar is already visible, so
   * the three bars stay in step.
   */
  public void setFullScreenLayout() {
    fullScreen = true;
    fullscreenButton.setImageResource(R.drawable.play_zoom);
    scaleButton.setVisibility(View.VISIBLE);
    lockButton.setVisibility(View.VISIBLE);
    if (controlBar.getVisibility() == View.VISIBLE) {
      topBar.setVisibility(View.VISIBLE);
      playListButton.setVisibility(View.VISIBLE);
    }

    RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
    layoutParams.height = LayoutParams.MATCH_PARENT;
    layoutParams.width = LayoutParams.MATCH_PARENT;

    RelativeLayout.LayoutParams videoParams = (LayoutParams) videoView.getLayoutParams();
    videoParams.width = ScreenConfig.longSide;
    videoParams.height = LayoutParams.MATCH_PARENT;

    if (banner != null) {
      RelativeLayout.LayoutParams coverParams = (LayoutParams) coverView.getLayoutParams();
      int width = banner.getWidth();
      int height = banner.getHeight();
      coverParams.width = ScreenConfig.longSide;
      coverParams.height = (int) (height * 1.0f / width * ScreenConfig.longSide);
      coverView.setLayoutParams(coverParams);
    }

  }

  /**
   * Back and full-screen clicks notify fullScreenListener before changing the layout.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.player_back:
      if (fullScreenListener != null) {
        fullScreenListener.onExitFullScreen();
      }
      setPortraitLayout();
      break;
    case R.id.iv_readtv_player_start:
      if (videoView.isPlaying()) {
        pausePlaying();
      } else {
        resumePlaying();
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
      // Picks the code after the current index in scaleModes, wrapping at the end.
      setVideoScale(scaleModes[(scaleMode + 1) % scaleModes.length]);
      break;
    case R.id.iv_player_lock:
      // The new lock state is reported to lockListener before the icon is swapped.
      locked = !locked;
      if (lockListener != null) {
        lockListener.onLockChanged(locked);
      }
      if (locked) {
        lockButton.setImageResource(R.drawable.play_lock_down);
      } else {
        lockButton.setImageResource(R.drawable.play_lock);
      }
      break;
    case R.id.play_list:
      requestAllPlayUrls();
      break;
    }
  }

  @Override
  public void onCompletion() {
    // Completion handling runs through completionRunnable on mainHandler instead of inside the
    // callback.
    mainHandler.post(completionRunnable);
  }

  /**
   * Clears every pending callback and message on the shared static mainHandler, including hide
   * timers, then posts the error task before the completion task. Returning true tells the player
   * the error was handled.
   */
  @Override
  public boolean onError(int errorId, int extra) {
    savedPosition = -1;
    LogUtil.e("onError", "savePosition:" + savedPosition);
    mainHandler.removeCallbacksAndMessages(null);
    mainHandler.post(errorRunnable);
    mainHandler.post(completionRunnable);
    return true;
  }

  @Override
  public boolean onInfo(int what, int extra) {
    switch (what) {
    case 701: // 开始缓冲
      mainHandler.post(bufferingStartRunnable);
      break;
    case 702: // 缓冲结束
      mainHandler.post(bufferingEndRunnable);
      break;
    }
    // Returns false for every info code, including the two buffering codes it reacts to.
    return false;
  }

  @Override
  public void onPlayingBufferCache(int percent) {
    this.bufferPercent = percent;
    // Removing before posting keeps at most one cache update queued however often the percentage
    // arrives.
    mainHandler.removeCallbacks(cacheUpdateRunnable);
    mainHandler.post(cacheUpdateRunnable);
  }

  @Override
  public void onPrepared() {
    // Preparation posts the same task as the end of buffering.
    mainHandler.post(bufferingEndRunnable);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // fromUser is not checked, so any progress change sets the music stream volume.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
  };

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (gestureDetector.onTouchEvent(event)) {
    } else {
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_UP:
        mainHandler.postDelayed(hideControlsRunnable, 5000L);
        break;
      }
    }
    return true;
  }

  /**
   * Only read by openChannelList while channelIndex is still -1.
   */
  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setChannelName(String channelName) {
    channelNameView.setText(channelName);
  }

  /**
   * Last cover banner, kept so the portrait and full-screen layouts can rescale the cover from its
   * width and height.
   */
  Banner banner;

  /**
   * A null banner is ignored and leaves any earlier cover in place. The height is scaled to
   * shortSide by the banner's own ratio before the image is loaded with memory caching.
   */
  public void setCover(Banner coverLink) {
    if (coverLink != null) {
      banner = coverLink;
      RelativeLayout.LayoutParams params = (LayoutParams) coverView.getLayoutParams();
      int width = coverLink.getWidth();
      params.height = (int) (coverLink.getHeight() * 1.0f / width * ScreenConfig.shortSide);
      coverView.setLayoutParams(params);

      coverView.setVisibility(View.VISIBLE);
      DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
      ImageLoader.getInstance().displayImage(coverLink.getUri(), coverView, options);
    }
  }

  public void setDisplayUri(String displayUri) {
    sourceView.setText("来源网页：" + displayUri);
  }

  public interface OnFullScreenListener {
    public void onEnterFullScreen();

    public void onExitFullScreen();
  }

  public interface OnLockScreenListener {
    public void onLockChanged(boolean lock);
  }

  public void setOnFullScreenListener(OnFullScreenListener listener) {
    fullScreenListener = listener;
  }

  public void setOnLockScreenListener(OnLockScreenListener listener) {
    lockListener = listener;
  }

  /**
   * Stores the list and starts playback at once; playNext still prefers the channel list when
   * channelIndex is valid.
   */
  public void setPlayUrl(ArrayList<PlayUrl> urls) {
    playUrls = urls;
    playNext();
  }

  /**
   * Codes 2, 3 and 4 set the ratio, scaleMode index, icon and video size; code 1 only sets the
   * ratio, and any other value reapplies the params unchanged. Example: 4:3 with shortSide 1080
   * gives width 1440, and 16:9 with longSide 1920 gives height 1080.
   */
  public void setVideoScale(int scaleMode) {
    RelativeLayout.LayoutParams layoutParams = (LayoutParams) videoView.getLayoutParams();
    switch (scaleMode) {
    case 1:
      aspectRatio = 1.5F;
      break;
    case 4: // 全屏
      aspectRatio = -1.0F;
      this.scaleMode = 0;
      scaleButton.setImageResource(R.drawable.play_cut_full);
      layoutParams.height = ScreenConfig.shortSide;
      layoutParams.width = ScreenConfig.longSide;
      break;
    case 2: // 4:3
      aspectRatio = 1.3333334F;
      this.scaleMode = 2;
      scaleButton.setImageResource(R.drawable.play_cut_4_3);
      layoutParams.height = ScreenConfig.shortSide;
      layoutParams.width = (int) (ScreenConfig.shortSide * 1.0f * aspectRatio);
      break;
    case 3: // 16:9
      aspectRatio = 1.7777778F;
      this.scaleMode = 1;
      scaleButton.setImageResource(R.drawable.play_cut_16_9);
      layoutParams.width = ScreenConfig.longSide;
      layoutParams.height = (int) (ScreenConfig.longSide * 1.0f / aspectRatio);
      break;
    }
    videoView.setLayoutParams(layoutParams);
  }

  /**
   * Translates drags into volume changes and single taps into showing or hiding the bars.
   */
  private class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Positions come from the first down event, so each scroll measures the total drag since the
      // gesture began; x is relative to the view while the y values are raw screen coordinates.
      final float y = e1.getRawY();
      final float x = e1.getX();
      int rawy = (int) e2.getRawY();
      int rawx = (int) e2.getRawX();
      // The reference height is the short screen side in full screen and 170 dp inline; the width
      // decides which part counts as the right side.
      int height = fullScreen ? ScreenConfig.shortSide : DensityUtil.dip2px(170.0F);
      int width = fullScreen ? ScreenConfig.longSide : ScreenConfig.shortSide;
      // 在右侧滑动时调节音量
      if (x > width * 3 / 5) {
        if (fullScreen) {
          soundControl.setVisibility(View.VISIBLE);
        }
        float vol = (y - rawy) / height;
        adjustVolume(vol);
      }
      return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
      // Taps do nothing until some URL list has been set.
      if (playUrls == null || playUrls.size() == 0) {
        return true;
      }
      // Cancels any pending hide first so an older timer cannot hide bars that this tap shows.
      mainHandler.removeCallbacks(hideBarsRunnable);
      int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // The slider is synced only when the system volume lies within 0..maxVolume.
      if (streamVolume >= 0 && streamVolume <= maxVolume) {
        volumeSeekBar.setProgressAndThumb(streamVolume);
      }
      if (controlBar.getVisibility() == View.VISIBLE || topBar.getVisibility() == View.VISIBLE) {
        controlBar.startAnimation(fadeOutAnimation);
        controlBar.setVisibility(View.GONE);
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
      } else {
        // Re-raising the bars keeps them above the video and the channel list after other views
        // were brought forward.
        topBar.bringToFront();
        controlBar.bringToFront();
        playListButton.bringToFront();
        controlBar.setVisibility(View.VISIBLE);
        controlBar.startAnimation(fadeInAnimation);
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
        // The 5-second auto-hide is re-armed only when the bars are shown, not when they are
        // hidden.
        mainHandler.postDelayed(hideBarsRunnable, 5000L);
      }
      return true;
    }

  }
}
