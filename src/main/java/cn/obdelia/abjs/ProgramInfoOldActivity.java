/*
 * Shows a TV program's detail page. It requests the program detail over the network and fills the
 * header, reservation and on-air panels from the reply. It also builds a list of channels carrying
 * the program, and the first channel's live URL feeds an embedded BVideoView. Clicks go through
 * one onClick switch that asks RemoteController to change channel, toggles in-app playback,
 * reserves the schedule or opens comment, replay and share screens. A single Handler runs UI work
 * queued by player callbacks, delayed control hiding and the watch countdown. Rotation swaps a
 * 170dp player for a full-screen one, and vertical drags on the player set the music stream
 * volume.
 */
package cn.obdelia.abjs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.ProgramCommentActivity;
import cn.obdelia.activity.ReplayScheduleActivity;
import cn.obdelia.adapter.ProgramDetailAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.CheckCoinRequest;
import cn.obdelia.common.net.ProgramDetailRequest;
import cn.obdelia.common.net.ReserveRequest;
import cn.obdelia.datamodel.ProgramDetail;
import cn.obdelia.datamodel.ProgramInfoForChannel;
import cn.obdelia.datamodel.Schedule;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;
import cn.obdelia.util.RelativeTimeFormatter;
import cn.obdelia.widget.DialPromptDialog;
import cn.obdelia.widget.LoadingCircle;
import cn.obdelia.widget.ProgramSharePopup;
import cn.obdelia.widget.StyledDialog;
import cn.obdelia.widget.VerticalSeekBarEx;

import com.baidu.cyberplayer.core.BVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 节目详情
 */
public class ProgramInfoOldActivity extends BaseActivity implements View.OnClickListener, BVideoView.OnErrorListener,
        BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {

    /**
     * Message what for the watch countdown; it is sent to handler when watching needs a check, and
     * removed in onStop and resetPlayerUi so the countdown stops with the screen or a player UI
     * reset.
     */
    private final static int SHOW_TIME_PANNEL = 0;
    private long programId;
    private long episodeId;
    private RelativeLayout pinnedLayout;
    TextView reserveText, pinnedStateText;
    ImageView topBgView, reserveIcon, rightIcon;
    ScrollView playerScrollView;
    RelativeLayout reserveLayout;
    private RelativeLayout playerLayout;
    RelativeLayout playerTopLayout;
    private TextView playerNameText, tvChannelNameText;
    TextView tvonText;
    LinearLayout failLayout, watchLayout;
    private LinearLayout dialLayout;
    ImageView playButton;
    private ImageView tvonButton;
    private ImageView channelLogo1, channelLogo2, channelLogo3;
    private LoadingCircle loadingCircle;
    RelativeLayout controlLayout;
    private RelativeLayout tvonLayout;
    private View backgroundView;
    /**
     * Static and synchronized, so every instance shares it for the life of the process: an image
     * URL fades in only the first time any instance finishes loading it.
     */
    static final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());
    private BVideoView videoView;
    private TextView couponAmountText;
    DialPromptDialog couponDialog;
    RelativeLayout soundControlLayout;

    /**
     * 缓冲百分比
     */
    FrameLayout cachePercentLayout;
    TextView cachePercentText, countdownText, popTipText;

    private boolean playError = false;
    /**
     * Set when the user starts playback from the play button; onResume restarts the video whenever
     * it is true.
     */
    private boolean wasPlaying = false;
    /**
     * Mirrors the last orientation seen by onConfigurationChanged: true in landscape, false
     * otherwise.
     */
    boolean fullscreen = false;
    /**
     * Rebuilt by bindProgramDetail; its first entry supplies videoUrl, and with exactly one entry
     * the tvon click switches straight to that channel instead of opening the picker.
     */
    List<ProgramInfoForChannel> channelList = new ArrayList<ProgramInfoForChannel>();
    private String videoUrl, programName, programImgUrl, stbId;
    String serviceId;
    Animation fadeOutAnim;
    private Animation fadeInAnim, popupOutAnim;
    private View shareAnchor;
    /**
     * Upper bound of STREAM_MUSIC, read once in initViews; it scales drag ratios and caps the
     * volume in changeVolumeBy.
     */
    private int maxVolume;
    GestureDetector gestureDetector;
    private SimpleImageLoadingListener imageLoadingListener = new ImageLoadListener();
    private DisplayImageOptions imageOptions;
    private AppPreferences stbManager;
    private String fromSource = "";
    private PlayerStateListener playerStateListener;
    private AudioManager audioManager;
    /**
     * -1 marks no volume gesture in progress: changeVolumeBy captures the current volume as the
     * base on the first scroll event, and hideSoundControl sets it back to -1.
     */
    private int initialVolume = -1;
    /**
     * -1 means playback was never paused, so startOrResumePlayback calls start; once pausePlayback
     * stores a position it calls resume instead.
     */
    private int savedPosition = -1;
    /**
     * Created in initViews, acquired in onResume when not held and released in onPause, so the
     * screen is kept on only while the activity is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private VerticalSeekBarEx volumeSeekBar, soundSeekBar;

    /**
     * scheduleId comes from the intent and is sent with the detail, reserve and check requests;
     * startTime and endTime bound the broadcast window used by updateTimeState.
     */
    private long scheduleId, endTime;
    long startTime;
    /**
     * countdownSeconds starts at 10 and resetCountdown restores 10; checkType 1 selects the coin
     * check, 2 the coupon check, and -1 means the intent had none.
     */
    int position, bufferPercent, coinAmount, checkType, countdownSeconds = 10, retryCount;
    /**
     * checkSetupId defaults to -1 when absent; pollStartTime and pollEndTime are zeroed by
     * resetCountdown.
     */
    long checkSetupId, pollStartTime, pollEndTime;
    /**
     * 节目详细信息
     */
    ProgramDetail programDetail;

    /**
     * 节目详细信息加载状态
     */
    private final static int STATE_LOADING = 0;
    /**
     * Starts as STATE_LOADING; while it holds that value loadProgramDetail hides the scroll view
     * before each request.
     */
    int detailLoadState = STATE_LOADING;

    /**
     * In fullscreen, Back only forces portrait instead of leaving; the small layout and
     * fullscreen=false are applied in onConfigurationChanged, not here.
     */
    @Override
    public void onBackPressed() {
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every plain click registered with this activity lands here. After any case, including
     * default, overridePendingTransition sets the slide-in and zoom-out animation, which applies
     * to the activities started by the detail, comment and replay cases.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.navigation_right_button:
        case R.id.iv_program_player_tvon:
        case R.id.rl_program_detail_tvon:
            // Nothing happens unless PlaybackUtil.checkBindOrRedirect passes. With an empty
            // channelList no channel is switched, but the checkType 1 countdown below still
            // starts.
            if (PlaybackUtil.checkBindOrRedirect(this)) {
                stbId = stbManager.getConnectInfoStbAccount();
                LogUtil.d("stbId", stbId);
                if (channelList.size() > 0) {
                    if (channelList.size() == 1) {
                        // 跳转到频道退出镜像
                        PopupMessageHelper.showImagePopup(this, channelList.get(0).getChannelName(), channelList.get(0)
                                .getImgUrlM());

                        ChannelInfo info = ChannelManager.getInstance().getChannelById(
                                String.valueOf(channelList.get(0).getChannelId()));
                        try {
                            // The remote command is networkId, "!", hex tsId, "|", hex serviceId;
                            // e.g. networkId "1", tsId "16", serviceId "255" gives "1!10|ff". A
                            // null ChannelInfo or a non-numeric id throws, and the outer catch
                            // shows a data-error toast.
                            RemoteController.selectController().switchChannel(
                                    Integer.parseInt(info.getNetWorkId()) + "!"
                                            + Integer.toHexString(Integer.parseInt(info.getTsId())) + "|"
                                            + Integer.toHexString(Integer.parseInt(info.getServiceId())));
                            // A failure in PromActivityHelper.loadActivityInfo is only logged, so
                            // it does not turn a successful switch into the data-error toast.
                            try {
                                PromActivityHelper.loadActivityInfo(this, Long.parseLong(info.getChannelId()),
                                        ProgramInfoOldActivity.this.windowFocused);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            PopupMessageHelper.showMessageToast(ProgramInfoOldActivity.this, "数据异常");
                            e.printStackTrace();
                        }
                        // changeChannel and the analytics event run even when the remote switch
                        // above threw.
                        ChannelManager.getInstance().changeChannel(channelList.get(0).getScheduleId());
                        MobclickAgent.onEvent(this, "current_playing", channelList.get(0).getChannelName());
                        // With one channel and checkType 1 or 2, the watch prompt is swapped for
                        // the countdown text and the countdown starts through handler.
                        if (checkType == 1 || checkType == 2)// 需要检查积分
                        {
                            watchLayout.setVisibility(View.GONE);
                            countdownText.setVisibility(View.VISIBLE);

                            handler.sendEmptyMessage(SHOW_TIME_PANNEL);

                        }

                    } else {
                        // 弹出镜像对话框
                        showChannelPicker(getString(R.string.dialog_on_title), channelList, true);
                    }
                }

                // This check runs after both branches above and also when channelList is empty.
                if (checkType == 1)// 需要检查积分
                {
                    watchLayout.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);

                    handler.sendEmptyMessage(SHOW_TIME_PANNEL);
                } else if (checkType == 2)// 需要检查奖券
                {

                }

            }

            break;
        case R.id.iv_program_player_start:
            // Playback toggles only with a bound box and a non-empty videoUrl; the cover image is
            // hidden on either toggle.
            if (PlaybackUtil.checkBindOrRedirect(this) && !StringUtil.isNullOrEmpty(videoUrl)) {
                topBgView.setVisibility(View.INVISIBLE);
                if (videoView.isPlaying()) {
                    // Pausing cancels the pending auto-hide, so the controls stay visible while
                    // paused.
                    pausePlayback();
                    LogUtil.d("isPlayError", playError + "");
                    playButton.setImageResource(R.drawable.icon_videoview_player_play);
                    handler.removeCallbacks(hideControlsTask);
                } else {
                    // Starting sets wasPlaying so onResume restarts the video, and schedules the
                    // controls to hide after 5 seconds.
                    startOrResumePlayback();

                    wasPlaying = true;
                    playButton.setImageResource(R.drawable.icon_videoview_player_stop);
                    handler.postDelayed(hideControlsTask, 5000L);
                }
            }

            break;
        case R.id.tv_program_player_class_detail:
            Intent intent = new Intent();
            // Opens another instance of this same activity with the whole ProgramDetail as an
            // extra.
            intent.setClass(this, ProgramInfoOldActivity.class);
            intent.putExtra("programdetail", programDetail);
            this.startActivity(intent);
            break;
        case R.id.tv_program_player_class_comment:
            Intent commentIntent = new Intent();
            commentIntent.setClass(this, ProgramCommentActivity.class);
            commentIntent.putExtra("programId", programId);
            commentIntent.putExtra("episodeId", episodeId);
            commentIntent.putExtra("programImgUrl", programImgUrl);
            commentIntent.putExtra("programTitle", programName);
            startActivity(commentIntent);
            break;
        case R.id.tv_program_player_class_replay:
            Intent replayIntent = new Intent();
            replayIntent.setClass(this, ReplayScheduleActivity.class);
            // If a ReplayScheduleActivity is already in the task, CLEAR_TOP finishes the
            // activities above it rather than stacking another one.
            replayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            replayIntent.putExtra("programId", programId);
            replayIntent.putExtra("episodeId", episodeId);
            startActivity(replayIntent);
            break;
        case R.id.tv_program_player_class_share:
            ProgramSharePopup popup = new ProgramSharePopup(this, programImgUrl, programName, backgroundView,
                    programId, episodeId, shareAnchor);
            popup.show();
            shareAnchor.startAnimation(popupOutAnim);
            break;
        case R.id.layout_program_detail_dial:
            // The coupon dialog is built on the first click with programDetail's coupon amount and
            // then reused; show is skipped while it is already showing.
            if (couponDialog == null) {
                couponDialog = new DialPromptDialog(ProgramInfoOldActivity.this, programDetail.getCouponAmount());
                couponDialog.getWindow().setWindowAnimations(R.style.popupwindow_check);
                couponDialog.setConfirmButton("立即拨打", new CouponConfirmListener(this));
                couponDialog.setCancelButton("下次再说", new CouponDismissListener(this));
            }
            if (!couponDialog.isShowing()) {
                couponDialog.show();
            }
            break;
        // 整个区域都是
        case R.id.program_detail_fail:
            // Repeats the detail request with the same program and episode ids.
            loadProgramDetail(programId, episodeId);
            break;
        case R.id.rl_program_detail_reserve:
            // Reserving uses isStbBound, not checkBindOrRedirect, so a tap without a bound box
            // does nothing here.
            if (PlaybackUtil.isStbBound(this)) {
                stbId = stbManager.getConnectInfoStbAccount();
                LogUtil.d("stbId", stbId);
                reserveSchedule(scheduleId);
            }
            break;
        default:
            break;
        }
        this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.scale_zoom_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape counts as the small-screen layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreenLayout();
            fullscreen = true;
        } else {
            setSmallScreenLayout();
            fullscreen = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SENSOR lets the screen follow the device in both orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_program_brief_js);
        // initViews must run first, because it reads programId and binds the views that
        // setListeners uses.
        initViews();
        setListeners();
        // programId 0, the default when the extra is missing, gets a bare screen: the pinned panel
        // is hidden, the controls are invisible and no request is sent.
        if (programId == 0) {
            findViewById(R.id.rl_program_detail_pinned_view).setVisibility(View.GONE);
            controlLayout.setVisibility(View.INVISIBLE);
        } else {
            // The check extras are read before the request, so tvonText already carries any reward
            // suffix when the detail arrives.
            loadCheckIntentExtras();
            loadProgramDetail(programId, episodeId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setListeners, so RemoteController stops calling into this
        // destroyed activity.
        RemoteController.selectController().removeChannelListener(playerStateListener);
        System.gc();
    }

    /**
     * Each task is built with this activity and run on handler, which also handles the countdown
     * messages; the player callbacks below only post these tasks.
     */
    Runnable hideControlsTask = new ProgramInfoOldHideControlsRunnable(this);
    Runnable showControlsTask = new ShowControlsRunnable(this);
    Runnable bufferingStartTask = new ProgramInfoOldShowLoadingRunnable(this);
    Runnable bufferProgressTask = new ProgramInfoOldCachePercentRunnable(this);
    Runnable bufferingEndTask = new ShowCacheTextRunnable(this);
    Runnable errorTask = new CacheErrorRunnable(this);
    Handler handler = new CountdownHandler(this);

    @Override
    public boolean onError(int arg1, int arg2) {
        // Pending error, progress and auto-hide tasks are removed before errorTask is posted.
        // After an error the controls are not auto-hidden and only one error task is queued;
        // returning true reports the error as handled.
        handler.removeCallbacks(errorTask);
        handler.removeCallbacks(bufferProgressTask);
        handler.removeCallbacks(hideControlsTask);
        handler.post(errorTask);
        playError = true;
        return true;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // 701 and 702 are the buffering start and end codes named by the log lines; each posts its
        // task to handler, and every code returns true.
        switch (what) {
        case 701:
            LogUtil.d("MEDIA_INFO_BUFFERING_START");
            handler.post(bufferingStartTask);
            break;
        case 702:
            LogUtil.d("MEDIA_INFO_BUFFERING_END");
            handler.post(bufferingEndTask);
            break;
        default:
            break;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // This pause bypasses pausePlayback, so savedPosition is not updated here.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        // Keeps the latest percent for bufferProgressTask. Removing before posting leaves at most
        // one update queued, so rapid callbacks collapse into one.
        bufferPercent = percent;
        LogUtil.d("onPlayingBufferCache", "onPlayingBufferCache:" + percent);

        handler.removeCallbacks(bufferProgressTask);
        handler.post(bufferProgressTask);
    }

    @Override
    public void onPrepared() {
        // Preparation is treated like buffering end and posts the same task.
        handler.post(bufferingEndTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumePlayer restarts with start rather than resume, and hides the controls again after
        // 5 seconds.
        if (wasPlaying) {
            resumePlayer();
        }
        if (mWakeLock != null) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels queued countdown messages and stops the stream.
        handler.removeMessages(SHOW_TIME_PANNEL);
        videoView.stopPlayback();
    }

    /**
     * Ends a volume gesture: resetting initialVolume to -1 makes the next drag capture a fresh
     * base, and the panel fades out only if it is visible.
     */
    final void hideSoundControl() {
        initialVolume = -1;
        if (soundControlLayout.getVisibility() == View.VISIBLE) {
            soundControlLayout.setVisibility(View.INVISIBLE);
            soundControlLayout.startAnimation(fadeOutAnim);
        }
    }

    /**
     * The ratio is a share of the full range added to the volume captured at gesture start, not to
     * the current volume, so scroll events in one drag do not accumulate. E.g. maxVolume 15, base
     * 5: ratio 0.4 gives (int)6.0+5 = 11; ratio 1.0 gives 20, clamped to 15; ratio -0.5 gives -7+5
     * = -2, clamped to 0.
     */
    private void changeVolumeBy(float offsetRatio) {
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (initialVolume < 0) {
                initialVolume = 0;
            }

            // In fullscreen the first scroll event of a gesture also reveals the sound panel.
            if (fullscreen) {
                soundControlLayout.setVisibility(View.VISIBLE);
            }
        }
        int newVolume = (int) (maxVolume * offsetRatio) + initialVolume;
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        // Only volumeSeekBar follows the gesture; soundSeekBar keeps the value set in initViews.
        volumeSeekBar.setProgress(newVolume);
    }

    /**
     * Picks the panel state from the window [startTime, endTime). Before it, reserve is offered
     * with a relative-time prompt; inside it, tvon is offered; at or after endTime, the whole
     * pinned area is hidden. E.g. start 1000, end 2000: curTime 500 waits, 1500 is on air, 2000 is
     * over.
     */
    private void updateTimeState(long curTime) {

        String relativeTime = RelativeTimeFormatter.formatTimeAgo(startTime, curTime);
        if (curTime < startTime) {
            // 即将开始
            tvonLayout.setVisibility(View.GONE);
            reserveLayout.setVisibility(View.VISIBLE);
            pinnedStateText.setText(relativeTime + "后播出该节目,您可以:");

            // A start only seconds away can switch straight to the tvon state through
            // showWaitCountdown.
            showWaitCountdown(relativeTime);

        } else if (curTime >= startTime && curTime < endTime) {
            tvonLayout.setVisibility(View.VISIBLE);
            reserveLayout.setVisibility(View.GONE);
            // 隐藏播放按钮
            controlLayout.setVisibility(View.INVISIBLE);
            pinnedStateText.setText("正在播出该节目,您可以:");
        } else if (curTime >= endTime) {
            // 已经结束
            tvonLayout.setVisibility(View.GONE);
            reserveLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.INVISIBLE);
            pinnedLayout.setVisibility(View.GONE);
            pinnedStateText.setVisibility(View.GONE);
            findViewById(R.id.rl_program_detail_pinned_view).setVisibility(View.GONE);
            findViewById(R.id.rl_program_detail_pinned_view).setTag(null);
        }
    }

    /**
     * 初始化程序
     */
    void initViews() {
        popupOutAnim = AnimationUtils.loadAnimation(this, R.anim.scale_zoom_popup_out);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_fast_out);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_fast_in);

        ((HighlightImageButton) this.getNavigationRightButton()).setImageResource(R.drawable.icon_program_detail_tvon);
        stbManager = AppPreferences.getInstance(this);
        position = this.getIntent().getIntExtra("position", -1);
        // The extra key is "programdId"; a missing extra yields 0, which onCreate and setListeners
        // treat as no program.
        programId = this.getIntent().getExtras().getLong("programdId", 0);
        // Replaced by the server's episode id once bindProgramDetail runs.
        episodeId = this.getIntent().getExtras().getLong("episodeId", 0);
        // Decides in bindProgramDetail whether channels come from the schedules now on air
        // ("current") or from the detail's own channel.
        fromSource = getIntent().getExtras().getString("from");
        scheduleId = this.getIntent().getExtras().getLong("scheduleId");
        pinnedLayout = (RelativeLayout) findViewById(R.id.rl_program_pinned);
        failLayout = (LinearLayout) findViewById(R.id.program_detail_fail);

        reserveText = (TextView) findViewById(R.id.tv_program_detail_reserve);
        topBgView = (ImageView) findViewById(R.id.iv_program_detail_top_bg);
        tvonLayout = (RelativeLayout) findViewById(R.id.rl_program_detail_tvon);
        tvonText = (TextView) findViewById(R.id.tv_tvon);

        countdownText = (TextView) findViewById(R.id.text_countdown_number);
        watchLayout = (LinearLayout) findViewById(R.id.layout_programdetail_watch);
        popTipText = (TextView) findViewById(R.id.text_programdetail_pop_tip);

        reserveLayout = (RelativeLayout) findViewById(R.id.rl_program_detail_reserve);
        tvChannelNameText = (TextView) findViewById(R.id.tv_program_detail_tvname);
        pinnedStateText = (TextView) findViewById(R.id.tv_program_detail_pined_state);
        channelLogo1 = (ImageView) findViewById(R.id.iv_program_detail_tvlogo_1);
        channelLogo2 = (ImageView) findViewById(R.id.iv_program_detail_tvlogo_2);
        channelLogo3 = (ImageView) findViewById(R.id.iv_program_detail_tvlogo_3);
        reserveIcon = (ImageView) findViewById(R.id.iv_program_detail_reserve);
        rightIcon = (ImageView) findViewById(R.id.iv_program_detail_right);
        backgroundView = findViewById(R.id.ll_bg);

        playerScrollView = (ScrollView) findViewById(R.id.sv_program_player);
        // 图片加载时的显示
        imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.bg_program_detail_focus_defalt)
                .showImageForEmptyUri(R.drawable.bg_program_detail_focus_defalt).build();

        // 播放器相关
        playerNameText = (TextView) findViewById(R.id.tv_program_player_name_l);
        playButton = (ImageView) findViewById(R.id.iv_program_player_start);
        playerTopLayout = (RelativeLayout) findViewById(R.id.rl_program_player_top);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_program_player_control);
        BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        videoView = (BVideoView) findViewById(R.id.vv_program_player);
        videoView.showCacheInfo(false);
        videoView.setDecodeMode(1);
        videoView.setOnErrorListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        soundSeekBar = (VerticalSeekBarEx) findViewById(R.id.sb_video_player);
        volumeSeekBar = (VerticalSeekBarEx) findViewById(R.id.sb_video_player_2);

        // Both seek bars start at the current music volume, clamped at 0, with the stream maximum
        // as their max.
        if (initialVolume < 0) {
            initialVolume = 0;
        }
        soundSeekBar.setProgress(initialVolume);
        soundSeekBar.setClickable(false);
        volumeSeekBar.setProgress(initialVolume);
        soundSeekBar.setMax(maxVolume);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new VerticalSeekBarListener(this));
        // Single taps through this detector toggle the controls, and vertical scrolls set the
        // volume.
        gestureDetector = new GestureDetector(this, new GestureListener());

        playerLayout = (RelativeLayout) findViewById(R.id.rl_program_player);
        tvonButton = (ImageView) findViewById(R.id.iv_program_player_tvon);
        loadingCircle = (LoadingCircle) findViewById(R.id.lc_program_focus);
        cachePercentLayout = (FrameLayout) findViewById(R.id.fl_cache_percent);
        cachePercentText = (TextView) findViewById(R.id.tv_cache_percent);

        dialLayout = (LinearLayout) findViewById(R.id.layout_program_detail_dial);
        couponAmountText = (TextView) findViewById(R.id.text_program_detail_coupon_amount);

        soundControlLayout = (RelativeLayout) findViewById(R.id.rl_player_sound_control);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT and FULL keep the screen bright while the lock is held; ON_AFTER_RELEASE
        // keeps it on a little longer after release in onPause.
        mWakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK, "ProgramDetailActivity");

    }

    /**
     * Starting in landscape gets the full-screen layout here, because onConfigurationChanged only
     * reports later changes.
     */
    private void setListeners() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreenLayout();
        }
        // Program-dependent clicks and player listeners are attached only for a non-zero
        // programId. Navigation, the class tabs, fullscreen and completion handling are wired
        // either way.
        if (programId != 0) {
            tvonLayout.setOnClickListener(this);
            reserveLayout.setOnClickListener(this);
            failLayout.setOnClickListener(this);
            playButton.setOnClickListener(this);
            tvonButton.setOnClickListener(this);
            videoView.setOnInfoListener(this);
            videoView.setOnPlayingBufferCacheListener(this);
            videoView.setOnPreparedListener(this);
            this.getNavigationRightButton().setOnClickListener(this);
            findViewById(R.id.tv_program_player_class_comment).setOnClickListener(this);

        }

        findViewById(R.id.btn_program_player_left).setOnClickListener(new ProgramInfoOldLandscapeClickListener(this));
        this.getNavigationLeftButton().setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.tv_program_player_class_deba).setOnClickListener(this);
        findViewById(R.id.tv_program_player_class_detail).setOnClickListener(this);
        findViewById(R.id.tv_program_player_class_replay).setOnClickListener(this);
        findViewById(R.id.tv_program_player_class_share).setOnClickListener(this);
        findViewById(R.id.iv_program_player_fullscreen).setOnClickListener(new ProgramInfoOldPortraitClickListener(this));

        videoView.setOnCompletionListener(new ProgramInfoOldPlaybackCompletionListener(this));

        playerLayout.setOnTouchListener(new PlayerTouchListener(this));

        // Added here and removed in onDestroy.
        playerStateListener = new PlayerStateListener();
        RemoteController.selectController().addChannelListener(playerStateListener);
    }

    /**
     * The first start also shows the cache percent layout; after a pause the view is resumed
     * instead.
     */
    private void startOrResumePlayback() {
        if (savedPosition == -1) {
            videoView.start();
            cachePercentLayout.setVisibility(View.VISIBLE);
        } else {
            videoView.resume();
        }
    }

    /**
     * Does nothing when the view is missing or idle. Otherwise it records the position, which
     * switches startOrResumePlayback to resume.
     */
    private void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            savedPosition = videoView.getCurrentPosition();
        }
    }

    /**
     * 加载节目详细信息
     */
    private void loadProgramDetail(long programId, long episodeId) {
        // The request carries the program and episode ids plus the scheduleId from the intent, and
        // its reply goes to a ProgramDetailHandler built with this activity.
        if (detailLoadState == STATE_LOADING) {
            playerScrollView.setVisibility(View.INVISIBLE);
        }

        ProgramDetailRequest param = new ProgramDetailRequest();
        param.setProg_id(programId);
        param.setEpisode_id(episodeId);
        param.setSchedule_id(scheduleId);
        ApiRequests.getProgram(param, new ProgramDetailHandler(this));
    }

    /**
     * 频道选择对话框
     */
    private void showChannelPicker(String title, List<ProgramInfoForChannel> channels, boolean isTvon) {
        // Each call builds a new dialog; the item listener receives the dialog, the channel list
        // and the isTvon flag, and isTvon also goes to the adapter.
        StyledDialog dialog = new StyledDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_program_channel_pick, null, false);
        dialog.setContentView(contentView);
        ListView channelListView = (ListView) contentView.findViewById(R.id.lv_program_detail_dialog);
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this, isTvon, channels, dialog));
        // With three or fewer channels the list fills its parent instead of keeping its inflated
        // layout params.
        if (channels.size() <= 3) {
            channelListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        channelListView.setAdapter(new ProgramDetailAdapter(this, channels, isTvon));
        ((TextView) contentView.findViewById(R.id.tv_progaram_detail_dialog_title)).setText(title);
        ((Button) contentView.findViewById(R.id.btn_progaram_detail_dialog_cancel))
                .setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 预约
     */
    void reserveSchedule(long scheduleId) {
        // stbId must already be set; the reserve click reads it just before calling. The reply
        // goes to ReserveHandler.
        ReserveRequest param = new ReserveRequest();
        param.setSchedule_id(scheduleId);
        param.setStb_device_id(stbId);
        LogUtil.d("stbId", stbId);
        ApiRequests.reserveProgram(param, new ReserveHandler(this));
    }

    /**
     * 加载节目详细信息
     */
    void bindProgramDetail(ProgramDetail detail) {

        // 如果节目名字不空，将节目名字设置在播放器上面
        programName = detail.getProgName();
        if (!StringUtil.isNullOrEmpty(programName)) {
            playerNameText.setText(programName);
            // A failure in setTitleText is logged and does not stop the rest of the binding.
            try {
                this.setTitleText(programName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any non-null dial value shows the dial panel; the discount text appears only for a
        // non-zero coupon amount, e.g. 5 gives "减5元".
        if (detail.getDial() != null) {
            dialLayout.setVisibility(View.VISIBLE);
            if (detail.getCouponAmount() != 0) {
                couponAmountText.setVisibility(View.VISIBLE);
                couponAmountText.setText("减" + detail.getCouponAmount() + "元");
            }
        }
        // 初始化start_time、end_time、channelID
        startTime = detail.getStartTime();
        endTime = detail.getEndTime();
        String channelId = detail.getChannelId();
        // Read once here, so startTime and endTime must be epoch milliseconds for
        // updateTimeState's comparisons to hold.
        long curTime = System.currentTimeMillis();

        // The detail's episode id replaces the intent value, so later comment, replay and share
        // actions use it.
        episodeId = detail.getEpisodeId();
        programImgUrl = detail.getImgUrl();
        // 使用ImageLoader初始化图片
        imageLoader.displayImage(programImgUrl, topBgView, imageOptions, imageLoadingListener);

        // 节目是否已经被预约
        if (detail.isReserved()) {
            reserveLayout.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.icon_program_detail_reserve_none));
            reserveLayout.setClickable(false);
            reserveText.setText(R.string.has_reserved);

            reserveIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            reserveLayout.setOnClickListener(this);
        }

        // "current" builds one entry per schedule now on air. Any other source builds a single
        // entry from the detail's channel when ChannelManager knows it, and applies the time state.
        if (fromSource.equals("current")) {
            // In this branch the reserve panel is always hidden and the on-air prompt shown,
            // without calling updateTimeState.
            reserveLayout.setVisibility(View.GONE);
            pinnedStateText.setText("正在播出该节目,您可以:");

            if (detail.getCurSchedule() != null && detail.getCurSchedule().size() > 0) {

                // Schedules whose channel ChannelManager does not know are skipped, so channelList
                // can be shorter than getCurSchedule, or even empty, which hides the tvon panel.
                channelList.clear();

                List<Schedule> schedulels = detail.getCurSchedule();
                for (int i = 0; i < schedulels.size(); i++) {
                    String scheduleChannelId = schedulels.get(i).getChannelId();
                    ChannelInfo channelInfo = ChannelManager.getInstance().getChannelById(scheduleChannelId);
                    if (channelInfo != null) {
                        ProgramInfoForChannel info = new ProgramInfoForChannel();
                        info.setChannelId(channelInfo.getChannelId());
                        info.setChannelName(channelInfo.getChannelName());
                        info.setImgUrlM(channelInfo.getImgUrlM());
                        info.setImgUrlS(channelInfo.getImgUrlS());
                        info.setImgHeightS(channelInfo.getImgHeightS());
                        info.setImgWidthS(channelInfo.getImgWidthS());
                        info.setImgHeightM(channelInfo.getImgHeightM());
                        info.setImgWidthM(channelInfo.getImgWidthM());
                        info.setChannelNum(channelInfo.getChannelNum());
                        info.setServiceId(channelInfo.getServiceId());
                        info.setTvonUrl(channelInfo.getLiveUrl());

                        info.setEndTime(schedulels.get(i).getEndTime());
                        info.setStartTime(schedulels.get(i).getStartTime());
                        info.setScheduleId(schedulels.get(i).getScheduleId());
                        info.setProgramName(detail.getProgName());

                        channelList.add(info);
                    }

                }

                if (channelList.size() == 0) {
                    tvonLayout.setVisibility(View.GONE);
                }
                if (channelList.size() == 1) {
                    imageLoader.displayImage(channelList.get(0).getImgUrlS(), channelLogo1, imageLoadingListener);
                    tvChannelNameText.setText(channelList.get(0).getChannelName());
                }
                // Up to three logos are filled in list order, revealing the second and third image
                // views as needed, and the name text becomes "等" instead of a channel name.
                if (channelList.size() > 1) {
                    for (int i = 0; i < channelList.size() && i < 3; i++) {
                        switch (i) {
                        case 0:
                            imageLoader.displayImage(channelList.get(i).getImgUrlS(), channelLogo1, imageLoadingListener);
                            break;
                        case 1:
                            channelLogo2.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(channelList.get(i).getImgUrlS(), channelLogo2, imageLoadingListener);
                            break;
                        case 2:
                            channelLogo3.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(channelList.get(i).getImgUrlS(), channelLogo3, imageLoadingListener);
                            break;
                        }
                        tvChannelNameText.setText("等");
                    }

                }

            } else {
                tvonLayout.setVisibility(View.GONE);
            }

        } else {
            // At most one entry is added, and only when ChannelManager knows the detail's channel
            // id; unlike the branch above it carries no schedule id or times.
            channelList.clear();
            ChannelInfo channelInfo = ChannelManager.getInstance().getChannelById(channelId);

            if (channelInfo != null) {
                imageLoader.displayImage(channelInfo.getImgUrlS(), channelLogo1, imageLoadingListener);
                tvChannelNameText.setText(channelInfo.getChannelName());

                ProgramInfoForChannel channel = new ProgramInfoForChannel();
                channel.setChannelId(channelInfo.getChannelId());
                channel.setChannelName(channelInfo.getChannelName());
                channel.setImgUrlM(channelInfo.getImgUrlM());
                channel.setImgUrlS(channelInfo.getImgUrlS());
                channel.setServiceId(channelInfo.getServiceId());
                channel.setChannelNum(channelInfo.getChannelNum());
                channel.setProgramName(detail.getProgName());
                channel.setTvonUrl(channelInfo.getLiveUrl());
                channelList.add(channel);
            }
            updateTimeState(curTime);
        }

        // The first channel's live URL becomes videoUrl. An empty URL hides the controls, and the
        // play button and tap toggles then do nothing.
        if (channelList != null && channelList.size() > 0) {

            videoUrl = channelList.get(0).getTvonUrl();

            LogUtil.e(videoUrl);

            if (!StringUtil.isNullOrEmpty(videoUrl)) {
                videoView.setVideoPath(videoUrl);
            } else {
                controlLayout.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Only a relative time containing 秒, the seconds unit, switches early to the tvon state with
     * visible controls and posts a CountdownRunnable; longer waits keep the reserve panel.
     */
    private void showWaitCountdown(String relativeTime) {
        if (relativeTime.contains("秒")) {
            tvonLayout.setVisibility(View.VISIBLE);
            reserveLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.VISIBLE);
            handler.post(new CountdownRunnable(this));
        }
    }

    private void setSmallScreenLayout() {
        // Orientation goes back to the sensor 2 seconds after returning to the small layout.
        handler.postDelayed(new SensorLandscapeRunnable(this), 2000L);
        findViewById(R.id.include).setVisibility(View.VISIBLE);
        playerScrollView.setVisibility(View.VISIBLE);
        playerTopLayout.setVisibility(View.GONE);
        findViewById(R.id.iv_program_player_tvon).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_program_player_fullscreen).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_program_player_left).setVisibility(View.INVISIBLE);
        soundControlLayout.setVisibility(View.INVISIBLE);

        // Video, cover image and player container are all fixed at 170dp; onScroll uses the same
        // 170dp as its drag range in portrait.
        RelativeLayout.LayoutParams playerLayoutParam = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        playerLayoutParam.height = DensityUtil.dip2px(170);
        videoView.setLayoutParams(playerLayoutParam);

        RelativeLayout.LayoutParams topLayoutParam2 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
        topLayoutParam2.height = DensityUtil.dip2px(170);
        topBgView.setLayoutParams(topLayoutParam2);

        RelativeLayout.LayoutParams topLayoutParam3 = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        topLayoutParam3.height = DensityUtil.dip2px(170);
        playerLayout.setLayoutParams(topLayoutParam3);

    }

    /**
     * Hides the page chrome and sets FLAG_FULLSCREEN, then stretches the container, video and
     * cover to fill the parent; a SensorLandscapeRunnableAlt is posted after 2 seconds.
     */
    private void setFullScreenLayout() {

        handler.postDelayed(new SensorLandscapeRunnableAlt(this), 2000L);
        findViewById(R.id.include).setVisibility(View.GONE);
        playerScrollView.setVisibility(View.GONE);
        findViewById(R.id.iv_program_player_tvon).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_program_player_fullscreen).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_program_player_left).setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout.LayoutParams topLayoutParam3 = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        topLayoutParam3.height = RelativeLayout.LayoutParams.FILL_PARENT;
        playerLayout.setLayoutParams(topLayoutParam3);

        RelativeLayout.LayoutParams playerLayoutParam = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        playerLayoutParam.height = RelativeLayout.LayoutParams.FILL_PARENT;
        videoView.setLayoutParams(playerLayoutParam);

        RelativeLayout.LayoutParams topLayoutParam2 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
        topLayoutParam2.height = RelativeLayout.LayoutParams.FILL_PARENT;
        topBgView.setLayoutParams(topLayoutParam2);
    }

    /**
     * Called from onResume; unlike startOrResumePlayback it always calls start and does not touch
     * wasPlaying.
     */
    private void resumePlayer() {
        videoView.start();
        topBgView.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.icon_videoview_player_stop);
        handler.postDelayed(hideControlsTask, 5000L);
    }

    /**
     * Used for the cover and every channel logo, so the single loadingCircle shows when any load
     * starts and hides when any one finishes, fails or is cancelled.
     */
    private class ImageLoadListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
            loadingCircle.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The first completed load of a URL fades in over 500 ms; later loads of the same
                // URL appear without fading.
                boolean firstDisplay = !loadedImageUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImageUrls.add(imageUri);
                }
            }
            loadingCircle.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            loadingCircle.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            loadingCircle.setVisibility(View.VISIBLE);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // 手势结束调用
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // With no videoUrl, taps do nothing. A pending auto-hide is cancelled before toggling,
            // and showing the controls schedules a new hide 5 seconds later.
            if (!StringUtil.isNullOrEmpty(videoUrl)) {
                handler.removeCallbacks(hideControlsTask);
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    LogUtil.d("onSingleTapUp_i");
                    controlLayout.startAnimation(fadeOutAnim);
                    if (fullscreen) {
                        playerTopLayout.startAnimation(fadeOutAnim);
                        soundControlLayout.startAnimation(fadeOutAnim);
                    }
                    controlLayout.setVisibility(View.INVISIBLE);
                    // Top and sound layouts are set invisible outside fullscreen too, where only
                    // the control layout fades.
                    playerTopLayout.setVisibility(View.INVISIBLE);
                    soundControlLayout.setVisibility(View.INVISIBLE);

                } else {
                    LogUtil.d("onSingleTapUp_v");
                    controlLayout.setVisibility(View.VISIBLE);
                    if (fullscreen) {
                        playerTopLayout.setVisibility(View.VISIBLE);
                        soundControlLayout.setVisibility(View.VISIBLE);
                    }
                    controlLayout.startAnimation(fadeInAnim);
                    findViewById(R.id.rl_program_player_top_ex).setVisibility(View.VISIBLE);
                    if (fullscreen) {
                        playerTopLayout.startAnimation(fadeInAnim);
                        soundControlLayout.startAnimation(fadeInAnim);
                    }
                    handler.postDelayed(hideControlsTask, 5000L);
                }

            }

            return true;
        }

        /**
         * e1 is the gesture's down event, so the offset is measured from where the drag began,
         * matching the fixed base in changeVolumeBy. An upward drag gives a positive share; e.g. a
         * 340px portrait player dragged up 68px gives 0.2.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.d("onScroll");
            float firstY = e1.getRawY();
            int secondY = (int) e2.getRawY();
            int height = 170;
            if (ProgramInfoOldActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                height = ProgramInfoOldActivity.this.getWindowManager().getDefaultDisplay().getHeight();
            } else {
                height = DensityUtil.dip2px(170);
            }

            float percent = (firstY - secondY) / height;
            changeVolumeBy(percent);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * All check extras default to -1 when absent. checkType 1 appends the coin reward and 2 the
     * coupon reward to the tvon label; any other value leaves it unchanged.
     */
    private void loadCheckIntentExtras() {
        Intent intent = getIntent();
        coinAmount = intent.getIntExtra("checkCoin", -1);
        /**
         * 1 积分，2 奖券
         */
        checkType = intent.getIntExtra("checkType", -1);
        checkSetupId = intent.getLongExtra("checkSetupId", -1L);
        serviceId = intent.getStringExtra("serviceId");
        if (checkType == 1) {
            tvonText.setText(tvonText.getText() + " 得" + coinAmount + "阅币");
        } else if (checkType == 2) {
            tvonText.setText(tvonText.getText() + " 得奖券");
        }
    }

    /**
     * Sends the check setup id, check type and schedule id; CheckCoinHandler receives the reply.
     */
    final void requestCheckCoin() {

        CheckCoinRequest param = new CheckCoinRequest();
        param.setCheck_setup_id(checkSetupId);
        param.setCheck_type(checkType);
        param.setSchedule_id(scheduleId);

        ApiRequests.send("personal/check_coin", param, new CheckCoinHandler(this));

    }

    /**
     * Shows "+coinAmount", e.g. "+20" for 20, and hands the animation end to
     * CoinsExitAnimationListener.
     */
    public void showCoinsPopup() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.popup_coins_in);
        popTipText.setVisibility(View.VISIBLE);
        popTipText.setText("+" + coinAmount);
        anim.setAnimationListener(new CoinsExitAnimationListener(this));
        popTipText.startAnimation(anim);

    }

    /**
     * Zeroes both poll times and restores the 10-second count.
     */
    public void resetCountdown() {
        pollStartTime = 0;
        pollEndTime = 0;
        countdownSeconds = 10;
    }

    /**
     * Receives RemoteController channel-switch results while the registration from setListeners
     * lasts. Its UI changes go through runOnUiThread, so they run on the main thread whichever
     * thread reports.
     */
    class PlayerStateListener implements RemoteController.ChannelListener {
        /** The screen this listener reports to. */
        final ProgramInfoOldActivity activity = ProgramInfoOldActivity.this;

        @Override
        public void onChannelResult(boolean isSuccess, String serviceId) {
            // A failed switch runs ActivityTaskRunnable. A successful one pauses the in-app video
            // if it is playing, saving its position, and resets the play icon.
            if (!isSuccess) {
                runOnUiThread(new ActivityTaskRunnable(this));
            } else {
                if (videoView.isPlaying()) {
                    pausePlayback();

                    LogUtil.d("isPlayError", playError + "");

                    runOnUiThread(new ResetPlayIconTask(this));
                }
            }
        }

        /**
         * Undoes the countdown state: queued messages are removed, the watch prompt returns, and
         * both the text and the fields go back to 10.
         */
        final void resetPlayerUi() {

            handler.removeMessages(SHOW_TIME_PANNEL);

            watchLayout.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
            // "10" matches the countdownSeconds reset by resetCountdown.
            countdownText.setText("10");
            resetCountdown();

            // The retry dialog appears only when AppConfig.AppConfigHolder equals "cn.obdelia" and
            // the stored area type is "commons".
            if (AppConfig.AppConfigHolder.equals("cn.obdelia")
                    && "commons".equals(AppPreferences.getInstance(ProgramInfoOldActivity.this)
                            .getAreaType())) {
                PlaybackUtil.showRetryDialog(ProgramInfoOldActivity.this);
            }

        }
    }

}
