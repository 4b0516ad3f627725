/*
 * Shows one on-demand program's details and plays it in an embedded video player that switches
 * between a 170dp portrait strip and a fullscreen landscape view. onCreate looks up the views,
 * configures the player and requests the detail; the response reaches showVodDetail, which sets
 * the video path and fills the title, image, property rows and cast list. Lifecycle callbacks,
 * click handlers and gestures share playback state through fields such as resumePosition,
 * pendingResume and startVolume. UI runnables posted to uiHandler or controlHandler show
 * buffering, update progress and hide the controls after 5 seconds. Sending the program to a
 * set-top box either runs through message 6, an authorization thread and message 21, or goes
 * straight through RemoteClient, depending on the area type.
 */
package cn.obdelia.abjs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.NewRemoteControlActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.js.VodDetailRequest;
import cn.obdelia.datamodel.ProgProp;
import cn.obdelia.datamodel.Actor;
import cn.obdelia.datamodel.Actors;
import cn.obdelia.datamodel.js.VodDetail;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteClient;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.VerticalSeekBar;

import com.baidu.cyberplayer.core.BVideoView;
import com.dorteza.base.G;
import com.dorteza.net.NetHelper;
import com.dorteza.net.Url;
import com.dorteza.utils.program.VideoPlayXmlParser;
import com.dorteza.utils.program.VideoResultData;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import totem.util.AdaptationUtil;
import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 点播节目详情
 */
public class VodDetailActivity extends BaseActivity
          implements View.OnClickListener, View.OnTouchListener,
        BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener,
        BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {

    /**
     * Set by the start button when playback begins; while it is true, each onResume restarts
     * playback through startPlayback.
     */
    private boolean pendingResume = false;                          // 有挂起的播放恢复动作
    /**
     * -1 means no saved position. pausePlayback and onPause store the current position here,
     * startPlayback seeks to it and resets it to -1, and resumePlayback uses it to choose between
     * start and resume.
     */
    private int resumePosition = -1;                                // 恢复播放位置
    /**
     * Base volume for the current volume drag. -1 marks that the next drag must re-read the system
     * volume; resetControlTimer sets it back to -1 when the finger lifts.
     */
    private int startVolume = -1;                                   // 启动音量
    private boolean useHardwareDecode = false;
    /**
     * Created in initPlayer, acquired in onResume when not already held, and released in onPause.
     */
    private PowerManager.WakeLock wakeLock = null;
    private long vodId;        
    /** 是否处于全屏模式 */
    boolean fullScreen = false;
    /** 视频的宽高比率(proportion of Width / Height) */
    private float videoAspectRatio = 1.5f;
    /** 屏幕高度与宽度之比 */
    private float screenAspect = AppConfig.screenHeight / AppConfig.screenWidth;

    // 用于实现播放控制条隐藏的Handler
    Handler controlHandler = new DetailMessageHandler(this);
    /**
     * Static and wrapped as synchronized, so one list is shared by every instance of the activity
     * and each single call on it is serialized.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    /**
     * An empty value blocks phone playback: the start button and single taps both check it before
     * acting.
     */
    private String playUrl = "";                                    // 播放链接
    /**
     * Receives message 6 from the set-top-box button; handleMessage also posts code 17 here with a
     * 1.5 s delay to close the progress dialog.
     */
    public Handler messageHandler = new VodMessageHandler(this);
    private int vodType;
    /** 用于控制SeekBar自动更新和Loading View显示的Handler */
    Handler uiHandler = new Handler();
    /**
     * Recomputed on each onResume and false when the area type is "commons". In that case
     * showVodDetail hides the bottom controls instead of setting a video path, and the start
     * button does nothing.
     */
    private boolean allowPlayback;
    /**
     * Sent directly to the box by RemoteClient in every area except "jiangsu".
     */
    private String stbPlayUrl;
    /**
     * Taken from the detail response and recorded as the played program id when the program is
     * pushed to the box.
     */
    private int detailVodId;//节目id
    private RelativeLayout tvonLayout;
    private ImageView tvonButton;
    private ProgressDialog progressDialog;
    private TextView playerNameText;
    private HorizontalScrollView peopleScrollView;
    private LinearLayout peopleContainer;
    private LinearLayout introduceContainer;
    private LinearLayout introduceClickArea;
    private TextView introduceContent;
    private ImageView introduceMore;
    ScrollView playerScrollView;
    private RelativeLayout playerLayout;
    LinearLayout progressTimeLayout;
    TextView currentTimeBig;
    private TextView totalTimeBig;
    RelativeLayout soundControl;
    private VerticalSeekBar volumeBar;
    private ImageView remoteButton;
    /**
     * When empty, message 6 shows a toast instead of starting authorization.
     */
    String assetId;
    float statusBarOffset;
    long cachedTimeA;
    long cachedTimeB;
    /**
     * These four bounds are captured in openRemoteControl and passed as extras. buttonTop is also
     * stored in AppConfig.remoteButtonTop in onPause and read back in onResume.
     */
    int buttonLeft;
    int buttonRight;
    int buttonTop;
    int buttonBottom;
    private String progName;        //节目名
    private String vodIcon;         //图片地址
    @Override
    public void onResume() {
        super.onResume();
        //获得上次的位置
        buttonTop = AppConfig.remoteButtonTop;
        // A stored top of 0 is taken as "no saved position", so the layout's default placement
        // stays.
        if (buttonTop != 0) {
            // Places the button right away with layout and writes the same top into its layout
            // params, so the next layout pass keeps that position. The width comes from the bounds
            // captured when the remote control was last opened.
            remoteButton.layout(0, buttonTop, buttonRight - buttonLeft, buttonBottom);
            RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) remoteButton.getLayoutParams();
            l1.leftMargin = 0;
            l1.topMargin = buttonTop;
            remoteButton.setLayoutParams(l1);
        }

        // Keeps the floating remote button drawn above the player and the scroll content.
        remoteButton.bringToFront();
        if (pendingResume) {
            startPlayback();
        }
        // Wake locks are reference-counted by default, so the isHeld check keeps to one acquire
        // per release in onPause.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // The floating remote button is shown only when PlaybackUtil.checkBindActivity returns
        // true.
        if (PlaybackUtil.checkBindActivity(this)){
            showRemoteButton();
        }else {
            hideRemoteButton();
        }
        allowPlayback = !"commons".equals(AppPreferences.getInstance(this).getAreaType());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause has already saved the position, so stopping here does not lose the point where a
        // later startPlayback will seek.
        if (videoView != null ) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_detail);

        // 状态栏高度
        statusBarOffset = readStatusBarHeight();

        remoteButton = (ImageView) findViewById(R.id.btn);

        // Order matters: initViews reads vodId and sets scaleFactor, initPlayer then resizes the
        // player with scaleFactor, and loadDetail requests the detail using vodId.
        initViews();//初始化控件
        initPlayer();
        loadDetail();//加载节目详情
    }
    private void initViews() {
        // 640F forces float division, so a width of 1080 gives 1.6875 rather than 1.
        scaleFactor = AppConfig.screenWidth / 640F ;
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none; a missing "vodID" reads as 0.
        vodId =  getIntent().getExtras().getLong("vodID");
        // Defaults to 1 when the intent has no "type".
        vodType =  getIntent().getExtras().getInt("type",1);
        topBackground = (ImageView) findViewById(R.id.iv_vod_detail_top_bg);
        tvonLayout = (RelativeLayout)findViewById(R.id.rl_vod_detail_tvon);
        tvonButton = (ImageView)findViewById(R.id.iv_vod_player_tvon);
        failLayout = (LinearLayout) findViewById(R.id.vod_detail_fail);
        peopleScrollView = (HorizontalScrollView)findViewById(R.id.sv_vod_detail_people_info);
        peopleContainer = (LinearLayout)findViewById(R.id.ll_vod_detail_people_info);
        introduceContainer = (LinearLayout)findViewById(R.id.ll_vod_detail_introduce);
        introduceClickArea = (LinearLayout)findViewById(R.id.ll_vod_detail_introduce_click);
        introduceContent = (TextView)findViewById(R.id.tv_vod_detail_introduce_content);
        playerScrollView = (ScrollView)findViewById(R.id.sv_vod_player);
        introduceMore = (ImageView) findViewById(R.id.iv_vod_detail_introduce_more);
        tvonLayout.setOnClickListener(this);
        tvonButton.setOnClickListener(this);
        failLayout.setOnClickListener(this);
        introduceClickArea.setOnClickListener(this);

        getNavigationLeftButton().setOnClickListener(this);
        //添加操作按钮的触发事件
        remoteButton.setOnClickListener(new DelayedClickListener(this));
        remoteButton.setOnTouchListener(new DragTouchListener(this));

        // One dialog is reused for every set-top-box step that handleMessage reports.
        progressDialog = new ProgressDialog(this,R.style.progressdialog);

    }

    private void initPlayer() {
        BVideoView.setAKSK("YOUR_BAIDU_AK","YOUR_BAIDU_SK");
        // When the preference says the player's native libraries were downloaded, the player loads
        // them from the app's files directory.
        if (AppPreferences.getInstance(this).isBaiduSoDownloaded()) {
            BVideoView.setNativeLibsDirectory(App.getContext().getFilesDir().getPath());
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on and bright while held; ON_AFTER_RELEASE lets the
        // screen stay on for a short while after onPause releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "ProgramDetailActivity");
        videoView = (BVideoView) findViewById(R.id.vv_vod_player);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_fast_out);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_fast_in);

        playerNameText = (TextView)findViewById(R.id.tv_vod_player_name_l);

        playerLayout = (RelativeLayout)findViewById(R.id.rl_vod_player);
        // Scales the player container by the same factor computed from the 640-pixel reference
        // width.
        AdaptationUtil.resizeView(playerLayout,scaleFactor);

        startButton = (ImageView) findViewById(R.id.iv_vod_player_start);
        progressBar = (SeekBar) findViewById(R.id.sb_vod_player);
        progressBar.setProgress(0);
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));

        topControls = (RelativeLayout) findViewById(R.id.rl_vod_player_top);
        bottomControls = (RelativeLayout) findViewById(R.id.rl_vod_player_control);

        videoView.showCacheInfo(false);
        videoView.setVideoScalingMode(2);
        // This choice from useHardwareDecode is replaced by mode 0 below on API level 15 and
        // above.
        videoView.setDecodeMode(useHardwareDecode ? 0 : 1);

        cacheProgressLayout = ((FrameLayout) findViewById(R.id.fl_cache_percent));
        cachePercentText = (TextView) findViewById(R.id.tv_cache_percent);
        progressTimeLayout = (LinearLayout)findViewById(R.id.ll_video_progress_tiem);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(this, new VodGestureListener());

        currentTime = (TextView) findViewById(R.id.tv_vod_current);
        totalTime = (TextView) findViewById(R.id.tv_vod_total);
        currentTimeBig = (TextView)findViewById(R.id.tv_video_current_big);
        totalTimeBig = (TextView)findViewById(R.id.tv_video_total_big);
        timeBuilder = new StringBuilder();
        // The formatter appends to timeBuilder, which formatTime clears before each use.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        soundControl  = (RelativeLayout) findViewById(R.id.rl_player_sound_control);
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar = (VerticalSeekBar)  findViewById(R.id.sb_video_player);

        // A negative reading is clamped to 0 before it seeds the volume bar.
        if (startVolume < 0) {
            startVolume = 0;
        }
        volumeBar.setMaximum(maxVolume);
        volumeBar.setProgressAndThumb(startVolume);
        // The bar is not clickable; its value is driven by adjustVolume and its own change
        // listener.
        volumeBar.setClickable(false);
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        //左上角返回键和全屏切换按钮
        findViewById(R.id.btn_vod_player_left).setOnClickListener(new PortraitClickListener(this));
        findViewById(R.id.iv_vod_player_fullscreen).setOnClickListener(new LandscapeClickListener(this));

        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        // Touches on the container go to VodTouchListener; touches on the video view itself go to
        // onTouch and the gesture detector.
        playerLayout.setOnTouchListener(new VodTouchListener(this));
        startButton.setOnClickListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPlayingBufferCacheListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnTouchListener(this);

        if (android.os.Build.VERSION.SDK_INT >= 15) {
            // API level 15 and above always uses decode mode 0, whatever useHardwareDecode says.
            videoView.setDecodeMode(0);
        }

    }


    //加载节目详情
    private void loadDetail() {
        // The request runs asynchronously and its result is handled by VodDetailResponseHandler.
        // Tapping the failure layout calls this again to retry.
        ApiRequests.getVodDetail(new VodDetailRequest(vodId), new VodDetailResponseHandler(this));
    }

    private void startPlayback() {

        // Starts playback and then seeks to the saved position before clearing it to -1.
        videoView.start();
        videoView.seekTo(resumePosition);

        resumePosition = -1;

        // 显示控制层延迟5秒隐藏
        progressBar.setVisibility(View.VISIBLE);
        currentTime.setVisibility(View.VISIBLE);
        totalTime.setVisibility(View.VISIBLE);
        topBackground.setVisibility(View.INVISIBLE);

        startButton.setImageResource(R.drawable.icon_videoview_player_stop);

        // 显示播放控制层延时隐藏
        uiHandler.postDelayed(hideControlsTask, 5000);
    }


    // 恢复播放
    private void resumePlayback() {

        topBackground.setVisibility(View.INVISIBLE);

        // -1 means no paused session, so playback starts fresh and the cache percentage and
        // progress updates begin. Otherwise the paused video resumes; for example, after
        // pausePlayback stored 42000 it takes the resume branch.
        if (resumePosition == -1) {
            videoView.start();
            cacheProgressLayout.setVisibility(View.VISIBLE);
            uiHandler.post(progressTask);
        } else {
            videoView.resume();
        }
    }


    private void pausePlayback() {
        // The position is saved only when the video was really playing, so a tap while it is
        // stopped leaves resumePosition unchanged.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            // 保存当前位置
            resumePosition = videoView.getCurrentPosition();
        }
    }


    /** 更新时间文字 */
    private int updateTimeText(int currentPosition) {
        // Returns the given position unchanged, or 0 with the labels untouched when there is no
        // view or playbackDisabled is set. For example, 75 with a duration of 3600 shows "01:15"
        // and "/1:00:00".
        int position = 0;
        int duration = 0;
        if (videoView != null && !playbackDisabled) {
            position = currentPosition;
            duration = videoView.getDuration();
            if(totalTime!=null){
                totalTime.setText("/" + formatTime(duration));
            }
            totalTimeBig.setText("/" + formatTime(duration));
            if(currentTime!=null){
                currentTime.setText(formatTime(position));
            }
            currentTimeBig.setText(formatTime(position));
        }
        return position;
    }

    /**
     * 重置播放控制器隐藏计时器
     */
    final void resetControlTimer() {
        // Runs when a touch ends without being consumed by a gesture. It ends the volume drag so
        // the next drag re-reads the volume, hides the time overlay, schedules the hide task and
        // fades the sound panel out if it is showing.
        startVolume = -1;
        progressTimeLayout.setVisibility(View.GONE);
        controlHandler.postDelayed(hideControlsTask, 5000);
        if (soundControl.getVisibility() == View.VISIBLE) {
            soundControl.setVisibility(View.INVISIBLE);
            soundControl.startAnimation(fadeOutAnim);
        }
    }
    /**切换到竖屏*/
    private void switchToPortrait() {
        // Restores the 170dp height on the video, the background image and the player container,
        // and brings back the page content that fullscreen hid.
        progressTimeLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.include).setVisibility(View.VISIBLE);
        playerScrollView.setVisibility(View.VISIBLE);
        topControls.setVisibility(View.GONE);
        findViewById(R.id.iv_vod_player_tvon).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_vod_player_fullscreen).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_vod_player_left).setVisibility(View.INVISIBLE);
        soundControl.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        videoParams.height = DensityUtil.dip2px(170);
        videoView.setLayoutParams(videoParams);
        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) topBackground.getLayoutParams();
        backgroundParams.height = DensityUtil.dip2px(170);
        topBackground.setLayoutParams(backgroundParams);
        RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        playerLayoutParams.height = DensityUtil.dip2px(170);
        playerLayout.setLayoutParams(playerLayoutParams);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND with the inverted flag clears only the fullscreen bit and leaves the other window
        // flags as they are.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    /**切换到全屏*/
    private void switchToFullscreen() {
        findViewById(R.id.include).setVisibility(View.GONE);
        playerScrollView.setVisibility(View.GONE);
        findViewById(R.id.iv_vod_player_tvon).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_vod_player_fullscreen).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_vod_player_left).setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        // FrameLayout and RelativeLayout share MATCH_PARENT from ViewGroup.LayoutParams, so the
        // constant fits this RelativeLayout's params.
        playerLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        playerLayout.setLayoutParams(playerLayoutParams);
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        videoParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The width is recomputed only while a video plays; when paused or stopped, the previous
        // width stays.
        if (videoView != null && videoView.isPlaying()){
            LogUtil.e("vedio","" + videoAspectRatio);
            videoParams.width = (int) (AppConfig.screenWidth * videoAspectRatio);
        }
        videoView.setLayoutParams(videoParams);
        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) topBackground.getLayoutParams();
        backgroundParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        topBackground.setLayoutParams(backgroundParams);
    }

    /**打开遥控器界面*/
    final void openRemoteControl() {
        Intent intent = new Intent();
        intent.setClass(this, NewRemoteControlActivity.class);
        // The button is hidden while the remote screen is open; its bounds go along as extras, and
        // the screen opens with no transition animation.
        remoteButton.setVisibility(View.INVISIBLE);
        buttonLeft = remoteButton.getLeft();
        buttonRight = remoteButton.getRight();
        buttonTop = remoteButton.getTop();
        buttonBottom = remoteButton.getBottom();

        intent.putExtra("left", buttonLeft);
        intent.putExtra("top", buttonTop);
        intent.putExtra("right", buttonRight);
        intent.putExtra("bottom", buttonBottom);

        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    public VideoResultData getAuthorizedVideo(String prgCode, int prgDuration, String prgName, int wapUser) {
        // Starts as a failure result, which is returned when the response body is empty; otherwise
        // the XML response is parsed into the result. The network request runs synchronously, so
        // this belongs off the main thread.
        VideoResultData result = new VideoResultData();
        result.setResponseMessage("访问鉴权失败");
        String requestUrl = Url.PrgVideo.getOauthPlayUrl(prgCode, "", prgName, wapUser,
                0, 0, 0, G.Device.Height, G.Device.Width, "dmx");
        G.Log.e("ss", "1 点播 提交鉴权:" + requestUrl);
        VideoPlayXmlParser parser = new VideoPlayXmlParser();
        if(TextUtils.isEmpty(NetHelper.oauthGetData(requestUrl)))
        {
            return result;
        }else{
            return parser.parse(NetHelper.oauthGetData(requestUrl));
        }
    }
    protected void handleMessage(Message msg) {
        // Once the activity is finishing, messages are dropped so that no dialog is shown on a
        // window that is going away.
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            // arg1 carries the playback position from onClick. Authorization runs on its own
            // thread through RequestPriceRunnable while the dialog shows progress.
            case 6: // 切屏请求
                int curPosition = msg.arg1;
                if (!StringUtil.isNullOrEmpty(assetId)) {
                    progressDialog.show();
                    progressDialog.setMessage("把当前播放:" + playerNameText.getText() + "进行切屏鉴权");
                    Thread getAuthVideoThread = new Thread(new RequestPriceRunnable(this, curPosition));
                    getAuthVideoThread.start();
                }else{
                    Toast.makeText(this, "当前无播放，无法切屏", Toast.LENGTH_SHORT).show();
                }
                break;
            case 17: // 关闭进度框
                if (progressDialog !=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            case 18: // 显示进度框消息
                try{
                    if (progressDialog!=null){
                        progressDialog.setMessage((String)msg.obj);
                    }
                    // Any failure while updating or showing the dialog is caught and printed, so
                    // one bad message cannot break the handler.
                    if (!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 20: // 鉴权失败
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
                // obj carries the failure text. Only this first argument reaches the dialog, where
                // it becomes the title.
                String auth = (String)msg.obj;
                auth = auth + "\n" + "无法继续操作";
                showAuthFailDialog(auth,"鉴权失败");
                break;
            case 21: // 鉴权成功，切屏到机顶盒
                if (!progressDialog.isShowing()){
                    progressDialog.show();
                }
                progressDialog.setMessage("把当前播放:" + playerNameText.getText() + "进行切屏");
                // arg1 and obj are passed to StbCommandSender. Whether or not the send succeeds,
                // the dialog closes 1.5 s later through message 17.
                if(new StbCommandSender(this).sendPlayCommand(this,msg.arg1,(String)msg.obj,0))
                {
                    progressDialog.setMessage("把当前播放:" + playerNameText.getText() + "切屏到机顶盒上");
                }else{
                    progressDialog.setMessage("无法切屏");
                }
                messageHandler.sendEmptyMessageDelayed(17,1500);
                break;
            default:
                break;
        }
    }
    protected void showVodDetail(VodDetail vodDetail) {
        //获取不到播放链接，隐藏播放控制层
        playUrl = vodDetail.getPlayUrl();
        stbPlayUrl = vodDetail.getStbPlayUrl();
        // The path is set only when playback is allowed and the URL is non-empty; in every other
        // case the bottom controls are hidden. allowPlayback holds the value from the latest
        // onResume.
        if (!allowPlayback) {
            bottomControls.setVisibility(View.INVISIBLE);
        } else {
            if (!StringUtil.isNullOrEmpty(playUrl)) {
                videoView.setVideoPath(playUrl);
            } else {
                bottomControls.setVisibility(View.INVISIBLE);
            }
        }

        // These values are kept for later use by the set-top-box button and the remote popup.
        assetId = vodDetail.getAssetid();
        detailVodId = vodDetail.getVodId();
        progName = vodDetail.getProgName();
        // The icon comes from the launching intent, not from the response.
        vodIcon = getIntent().getStringExtra("vodIcon");
        // 标题
        String name = vodDetail.getProgName();
        if (!StringUtil.isNullOrEmpty(name)) {
            try {
                setTitleText(name);
                playerNameText.setText(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 图片
        String imageUrl = vodDetail.getFocusUrl();
        if (!StringUtil.isNullOrEmpty(imageUrl)) {
            //替换图片
            imageLoader.displayImage(imageUrl, topBackground, new FadeInImageListener(this));
        }
        String detailIntroduce = vodDetail.getProgBrief();
        if(!StringUtil.isNullOrEmpty(detailIntroduce)){
            // Two full-width spaces indent the intro paragraph.
            introduceContent.setText("　　" + detailIntroduce);
        }else{
            introduceContent.setVisibility(View.GONE);
        }
        if(vodDetail.getProgprops() != null && vodDetail.getProgprops().size()>0){
            List<ProgProp> progProps = vodDetail.getProgprops();
            introduceContainer.removeAllViews();
            // 是否存在四字的属性名，存在时两字属性名需要补齐对齐
            boolean s = false ;
            for(int i1 = 0 ; i1 < progProps.size() ; i1++){
                if(progProps.get(i1).getKey().length() == 4)
                    s = true;
            }
            for (int i = 0; i < progProps.size(); i++) {
                ProgProp progProp = progProps.get(i);
                String key = progProp.getKey();
                if(s && key.length() == 2) {
                    key = new String(key.charAt(0) +"　　"+ key.charAt(1));
                    if(!StringUtil.isNullOrEmpty(detailIntroduce)){
                        introduceContent.setText("　　　　　" + detailIntroduce);
                    }else{
                        introduceContent.setVisibility(View.GONE);
                    }
                }else{
                    if(!StringUtil.isNullOrEmpty(detailIntroduce)){
                        introduceContent.setText("　　　" + detailIntroduce);
                    }else{
                        introduceContent.setVisibility(View.GONE);
                    }
                }
                String value = progProp.getValue();
                // For the broadcast-time key, a value containing "重播" is split before the first
                // "重", and the character just before it is dropped. For example, "20:00 重播21:00"
                // becomes "20:00" and "重播21:00" on two lines.
                if(key.equals("播出时间")){
                    if(value.contains("重播")){
                        int temp = value.indexOf("重");
                        value =  value.substring(0,temp-1)+"\n"+value.substring(temp,value.length());
                    }
                }
                View item = View.inflate(this, R.layout.item_program_detail_introduce, null);
                TextView keyTV = (TextView) item.findViewById(R.id.tv_program_detail_introduce_key);
                TextView valueTV = (TextView) item.findViewById(R.id.tv_program_detail_introduce_value);
                keyTV.setText(key);
                valueTV.setText(value);
                introduceContainer.addView(item);
            }
        }
        // Each Actors group adds one view per actor, and the group title appears only on the
        // group's first actor. Each picture opens the person detail with that actor's URL and id.
        // With no actors, the scroll view and its bottom divider are hidden.
        if (vodDetail.getActors() != null && vodDetail.getActors().size()>0) {
            List<Actors> vodActors = vodDetail.getActors();
            peopleContainer.removeAllViews();
            for(int i = 0 ; i < vodActors.size() ; i++){
                String keyWord = vodActors.get(i).getKey();
                List<Actor> vodActor = vodActors.get(i).getValue();
                for(int j = 0 ; j < vodActor.size() ; j++){
                    View item = LayoutInflater.from(this).inflate(R.layout.item_program_detail_people_info, null, false);
                    TextView title = (TextView) item.findViewById(R.id.tv_program_detail_people_info_title);
                    TextView name1 = (TextView) item.findViewById(R.id.tv_program_detail_people_info_name);
                    ImageView imageView = (ImageView) item.findViewById(R.id.iv_program_detail_people_info_pic);

                    if(j == 0) {
                        title.setText(keyWord);
                        title.setVisibility(View.VISIBLE);
                    }
                    long codeNumber = vodActor.get(j).getId();
                    String baidu_url = vodActor.get(j).getBaiduUrl();
                    name1.setText(vodActor.get(j).getName());
                    String imageurl = vodActor.get(j).getImgUrl();
                    // The image loads only when a URL is given; otherwise the layout's default
                    // picture stays.
                    if(!StringUtil.isNullOrEmpty(imageurl)) {
                        imageLoader.displayImage(imageurl, imageView,new ActorImageLoadListener(this,imageView));
                    }
                    peopleContainer.addView(item);
                    item.findViewById(R.id.iv_program_detail_people_info_pic)
                            .setOnClickListener(new PersonDetailClickListener(this, baidu_url,codeNumber));
                }
            }
        }else{
            peopleScrollView.setVisibility(View.GONE);
            findViewById(R.id.view_vod_detail_people_bottom).setVisibility(View.GONE);
        }
    }
    /**节目切屏，鉴权失败提示*/
    public void showAuthFailDialog(String title,String message){
        // Showing a dialog on a finishing activity can fail, so the dialog is skipped in that
        // case.
        if (!isFinishing()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this,title);
            dialog.hideButtons();
            dialog.setConfirmButton("确定", new DismissDialogListener(this,dialog));
            dialog.show();
        }
    }
    /**获取状态栏高度，失败时返回默认值38*/
    public int readStatusBarHeight(){
        // Reads the internal status_bar_height resource id by reflection and converts it to
        // pixels. Any exception falls back to 38.
        int statusBarHeight = 38;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int x = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
    public void showRemoteButton(){
        remoteButton.setVisibility(View.VISIBLE);
    }
    public void hideRemoteButton(){
        remoteButton.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {
        // In fullscreen, back only forces portrait, which leads to switchToPortrait through
        // onConfigurationChanged. This relies on the activity receiving orientation changes there.
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_left_button:
                finish();
                break;
            case R.id.iv_vod_player_start:
                // Needs playback allowed, a bound device (checkBindOrRedirect may redirect
                // instead) and a non-empty URL. Pausing cancels the hide task on both handlers,
                // because either one may hold it.
                if (allowPlayback && PlaybackUtil.checkBindOrRedirect(this) && !StringUtil.isNullOrEmpty(playUrl)) {
                    topBackground.setVisibility(View.INVISIBLE);
                    if (videoView.isPlaying()) {
                        pausePlayback();
                        startButton.setImageResource(R.drawable.icon_videoview_player_play);
                        controlHandler.removeCallbacks(hideControlsTask);
                        uiHandler.removeCallbacks(hideControlsTask);
                    } else {
                        resumePlayback();
                        pendingResume = true;
                        progressBar.setVisibility(View.VISIBLE);
                        currentTime.setVisibility(View.VISIBLE);
                        totalTime.setVisibility(View.VISIBLE);
                        startButton.setImageResource(R.drawable.icon_videoview_player_stop);
                        // 显示播放控制层延时隐藏
                        controlHandler.postDelayed(hideControlsTask, 5000);
                    }
                }

                break;
            case R.id.iv_vod_player_tvon:
            case R.id.rl_vod_detail_tvon:
                G.Log.e("voidDetailActivity","clicke media push here");
                // In "jiangsu", message 6 carries the position times 1000 and starts the
                // authorization flow. Other areas show an image popup and send stbPlayUrl
                // directly. Both paths record the play and send an analytics event.
                if ("jiangsu".equals(AppPreferences.getInstance(this).getAreaType())) {
                    if (PlaybackUtil.checkBindOrRedirect(this)) {
                        Message message = new Message();
                        message.what = 6;
                        message.arg1 = videoView.getCurrentPosition() * 1000;
                        messageHandler.sendMessage(message);

                        ChannelManager.getInstance().recordVodPlay("" + detailVodId, "", "");
                        MobclickAgent.onEvent(this, "vod_playing", "点播");
                    }
                } else {
                    if (PlaybackUtil.checkBindOrRedirect(this)) {
                        PopupMessageHelper.showImagePopup(this, progName, vodIcon);
                        RemoteClient.getInstance().sendVodCommand(stbPlayUrl);
                        ChannelManager.getInstance().recordVodPlay("" + detailVodId, "", "");
                        MobclickAgent.onEvent(this, "vod_playing", "点播");
                    }
                }
                break;

            case R.id.vod_detail_fail:
                loadDetail();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCompletion() {
        // Progress updates stop before the UI is reset, so a pending update cannot overwrite the
        // reset state.
        uiHandler.removeCallbacks(progressTask);
        uiHandler.post(completionTask);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // fullScreen follows the orientation and is set after the layout switch. onBackPressed and
        // the gesture handlers read it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchToFullscreen();
            fullScreen = true;
        } else {
            switchToPortrait();
            fullScreen = false;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request to the runtime, which may ignore it.
        Runtime.getRuntime().gc();
    }
    @Override
    public boolean onError(int i, int i1) {
        // Progress and hide tasks are cancelled first. The error view is then posted before the
        // completion reset, and the handler runs them in that order.
        uiHandler.removeCallbacks(progressTask);
        uiHandler.removeCallbacks(hideControlsTask);
        uiHandler.post(errorTask);
        uiHandler.post(completionTask);
        return true;
    }
    @Override
    public boolean onInfo(int what, int i1) {
        switch (what) {
            // When buffering starts, progress updates pause behind the loading view; when it ends,
            // the loading view hides and progress updates resume.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogUtil.d("MEDIA_INFO_BUFFERING_START");
                uiHandler.post(bufferStartTask);
                uiHandler.removeCallbacks(progressTask);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtil.d("MEDIA_INFO_BUFFERING_END");
                uiHandler.post(bufferEndTask);
                uiHandler.post(progressTask);
                break;
        }
        return true;
    }
    @Override
    public void onPause() {
        super.onPause();

        // Saves the remote button's top so onResume can restore its position.
        AppConfig.remoteButtonTop = buttonTop;

        videoView.pause();
        // Saved so a later startPlayback can seek back to this point after onStop stops playback.
        resumePosition = videoView.getCurrentPosition();
        uiHandler.removeCallbacks(progressTask);
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
    @Override
    public void onPlayingBufferCache(int percent) {
        bufferPercent = percent;
        LogUtil.d("onPlayingBufferCache","onPlayingBufferCache:"+percent);
        // Removing before posting keeps at most one pending percentage update, however often the
        // player reports.
        uiHandler.removeCallbacks(bufferProgressTask);
        uiHandler.post(bufferProgressTask);
    }
    @Override
    public void onPrepared() {
        // Once the video is prepared, the loading view hides just as it does at the end of
        // buffering.
        uiHandler.post(bufferEndTask);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector sees every event first. An ACTION_UP it did not consume restarts
        // the control timer. Returning true keeps the whole gesture coming to this view.
        boolean handled = gestureDetector.onTouchEvent(event);
        LogUtil.d("" + handled);
        if (!handled) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    resetControlTimer();
                    break;
            }
        }
        return true;
    }
    int bufferPercent;
    ImageView topBackground;
    RelativeLayout topControls;
    ImageView startButton;
    FrameLayout cacheProgressLayout;
    TextView cachePercentText;
    SeekBar progressBar;
    TextView currentTime;
    TextView totalTime;
    RelativeLayout bottomControls;
    BVideoView videoView;
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;
    private int maxVolume;
    AudioManager audioManager;
    GestureDetector gestureDetector;
    LinearLayout failLayout;//链接失败的时候的界面

    Animation fadeOutAnim;
    private Animation fadeInAnim;

    

    /**
     * Turns scrolls on the player into volume or seek steps, and single taps into showing or
     * hiding the control layers.
     */
    private class VodGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentMotionEvent,
                                float distanceX, float distanceY) {
            LogUtil.d("onScroll");
            // Controls stay up while the finger drags.
            controlHandler.removeCallbacks(hideControlsTask);

            float touchY = downEvent.getRawY();
            float touchX = downEvent.getRawX();

            int y = (int) currentMotionEvent.getRawY();
            int x = (int) currentMotionEvent.getRawX();

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenHeight = 0;
            int screenWidth = 0;
            // Scroll distances are measured against the whole display in landscape and against the
            // 170dp player strip in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenHeight = display.getHeight();
                screenWidth = display.getWidth();
            } else {
                screenHeight = DensityUtil.dip2px(170);
                screenWidth = display.getWidth();
            }

            // 右侧音量控制
            if (touchX > screenWidth * 4 / 5) {
                if(fullScreen)
                    adjustVolume((touchY - y) / screenHeight);
            } else if (touchX < screenWidth * 3 / 4) {
                // 快进
                if (x > touchX) {
                    // Called on every scroll event, so a long drag seeks many times.
                    fastForward((x - touchX) / screenWidth);
                } else {
                    // 快退
                    rewind((x - touchX) / screenWidth);
                }
            }
            return super.onScroll(downEvent, currentMotionEvent, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 没有播放地址时，不允许操作控制层
            if (StringUtil.isNullOrEmpty(playUrl)) {
                return true;
            }
            controlHandler.removeCallbacks(hideControlsTask);

            if (bottomControls.getVisibility() == View.VISIBLE) {
                LogUtil.d("onSingleTapUp_i");
                // 隐藏播放控制层
                bottomControls.startAnimation(fadeOutAnim);

                // Top and sound layers fade only in fullscreen, but all three layers are hidden in
                // either orientation.
                if(fullScreen) {
                    topControls.startAnimation(fadeOutAnim);
                    soundControl.startAnimation(fadeOutAnim);
                }

                bottomControls.setVisibility(View.INVISIBLE);
                topControls.setVisibility(View.INVISIBLE);
                soundControl.setVisibility(View.INVISIBLE);
            } else {
                // 显示播放控制层
                LogUtil.d("onSingleTapUp_v");

                bottomControls.setVisibility(View.VISIBLE);
                if(fullScreen) {
                    topControls.setVisibility(View.VISIBLE);
                    soundControl.setVisibility(View.VISIBLE);
                }
                bottomControls.startAnimation(fadeInAnim);
                findViewById(R.id.rl_vod_player_top_ex).setVisibility(View.VISIBLE);

                if(fullScreen) {
                    topControls.startAnimation(fadeInAnim);
                    soundControl.startAnimation(fadeInAnim);
                }

                // 显示播放控制层延时隐藏
                controlHandler.postDelayed(hideControlsTask, 5000);
            }
            return true;
        }
    }
    /**
     * When true, updateTimeText leaves the time labels untouched and returns 0.
     */
    private boolean playbackDisabled = false;
    private float scaleFactor;
    /** 显示Loading View */
    Runnable bufferStartTask = new ShowLoadingRunnable(this);

    /** 更新百分比显示 */
    Runnable bufferProgressTask = new CachePercentRunnable(this);

    /** 隐藏Loading View */
    Runnable bufferEndTask = new ShowCachePercentRunnable(this);

    /** 更新播放进度 */
    Runnable progressTask = new ProgressUpdateRunnable(this);

    /** 隐藏播放控制层 */
    Runnable hideControlsTask = new HideControlsRunnable(this);

    /** 播放完成后重置UI */
    Runnable completionTask = new ResetPlaybackUiRunnable(this);

    /** 错误处理 */
    Runnable errorTask = new ShowErrorRunnable(this);

    /** 快进 */
    private void fastForward(float diff) {
        // diff is only logged: each call moves the target 15 units forward, and it seeks only when
        // the target lies strictly between 0 and the duration. The time text still shows the
        // target, so position 100 of 3600 seeks to 115 and displays 115.
        LogUtil.d("ppp", diff + "");
        if (fullScreen) {
            progressTimeLayout.setVisibility(View.VISIBLE);
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        int updatePosition = position + 15;
        if (updatePosition > 0 && updatePosition < duration) {
            videoView.seekTo(updatePosition);
        }
        updateTimeText(updatePosition);
    }
    /** 快退 */
    private void rewind(float diff) {
        // Mirrors fastForward, stepping 15 units back. A target at or below 0, such as 10 - 15 =
        // -5, is not sought, but the text still shows it.
        LogUtil.d("ppp", diff + "");
        if (fullScreen) {
            progressTimeLayout.setVisibility(View.VISIBLE);
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        int updatePosition = position - 15;
        if (updatePosition > 0 && updatePosition < duration) {
            videoView.seekTo(updatePosition);
        }
        updateTimeText(updatePosition);
    }
    /**
     * Splits a count of seconds, so 3725 gives "1:02:05" and 75 gives "01:15". The builder is
     * cleared first because the formatter appends; without the reset, each result would contain
     * all the earlier ones.
     */
    String formatTime(int seconds) {
        String time = null;
        int sec = seconds % 60;
        int min = seconds / 60 % 60;
        int hour = seconds / 3600;
        timeBuilder.setLength(0);
        if (hour > 0) {
            time = timeFormatter.format("%d:%02d:%02d", hour, min, sec).toString();
        } else {
            time = timeFormatter.format("%02d:%02d", min, sec).toString();
        }
        return time;
    }
    private void adjustVolume(float diff) {
        // The first call of a drag captures the base volume and shows the sound panel; later calls
        // reuse that base until resetControlTimer sets it back to -1.
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
            soundControl.setVisibility(View.VISIBLE);
        }
        // The level moves by the drag fraction of the maximum from the base, clamped to
        // 0..maxVolume. With a maximum of 15 and a base of 5, a diff of 0.2 gives 8, and -0.5
        // gives (int)-7.5 + 5 = -2, which clamps to 0.
        int index = (int) (maxVolume * diff) + startVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }

        //变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        volumeBar.setProgressAndThumb(index);
    }

}
