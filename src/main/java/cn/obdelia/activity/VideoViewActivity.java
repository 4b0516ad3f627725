/*
 * Plays one video stream full screen in a BVideoView, controlled by taps, drags and buttons.
 * onCreate picks the URL, either the built-in one or the one from the intent; initViews then sets
 * up the views, player, volume bars and wake lock, and bindListenersAndPlay registers the
 * callbacks and starts playback. Player callbacks post Runnable tasks to handler, which also
 * carries the repeating progress update and a 5000 ms auto-hide of the control bars. Pausing and
 * resuming go through savedPosition, where -1 means nothing to restore, and drag-to-adjust volume
 * uses savedVolume the same way. A remote-controller channel listener and handleMessage drive the
 * progress dialog and a play command sent through StbCommandSender.
 */
package cn.obdelia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.abjs.StbCommandSender;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.VerticalSeekBarEx;

import com.baidu.cyberplayer.core.BVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.Formatter;
import java.util.Locale;

import totem.util.DensityUtil;
import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 视频播放界面 Activity
 */

public class VideoViewActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, BVideoView.OnCompletionListener, BVideoView.OnInfoListener,
        BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {

    /**
     * When true the built-in videoUrl is kept and the tvOn button stays visible; when false
     * onCreate reads "playUrl" and "title" from the intent, and initViews shows the title and
     * hides that button.
     */
    public static boolean useBuiltinUrl = true;

    RelativeLayout controlBar;
    RelativeLayout topBar;
    BVideoView videoView;
    SeekBar seekBar;
    TextView currentTime;
    TextView totalTime;
    private TextView totalTimeBig;
    private TextView currentTimeBig;
    ImageView startButton;
    FrameLayout cachePercentLayout;
    TextView cachePercent;

    RelativeLayout soundControl;
    private VerticalSeekBarEx soundSeekBar;
    private VerticalSeekBarEx soundSeekBar2;
    private LinearLayout progressTimeLayout;

    Animation fadeOut;
    private Animation fadeIn;

    private TextView nameText;

    private String videoUrl = "http://v.youku.com/player/getM3U8/vid/69210751/type/mp4/v.m3u8";
    private String title;

    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Volume at the start of the current drag, or -1 when no drag baseline is held;
     * hideVolumeControl resets it to -1 when the finger lifts.
     */
    private int savedVolume = -1;

    /**
     * Player position recorded by pausePlayback or onPause; -1 means the next start begins fresh
     * rather than resuming.
     */
    private int savedPosition = -1;

    ImageView tvOnButton;
    private String tag = VideoViewActivity.class.getSimpleName();

    private PowerManager.WakeLock wakeLock = null;

    private GestureDetector gestureDetector;

    public Handler uiHandler = new VideoMessageHandler(this);

    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Latest percent passed to onPlayingBufferCache.
     */
    int bufferPercent;
    /**
     * Each of these is posted to handler from a player callback or a UI action, so the view
     * changes they make run on the handler's looper thread.
     */
    Runnable bufferingStartTask = new ShowControlsTask(this);
    Runnable hideControlsTask = new HideControlsTask(this);
    Runnable completionTask = new ResetPlayerTask(this);
    Runnable bufferCacheTask = new CachePercentTask(this);
    Runnable bufferingEndTask = new ShowCachePercentTask(this);
    Runnable progressUpdateTask = new ProgressUpdateTask(this);

    Handler handler = new Handler();

    ProgressDialog progressDialog;
    private AuthListener authListener;

    /**
     * While true, updateProgress returns 0 at once and leaves the seek bar and time labels as they
     * are.
     */
    private boolean progressLocked = false;

    AppPreferences prefs;

    private boolean softDecode = false;

    /**
     * Splits the value by 60 and 3600 into hours, minutes and seconds, e.g. 3725 gives 1:02:05 and
     * 125 gives 02:05. formatBuilder is cleared first because formatter appends to that shared
     * builder, and the old text would otherwise prefix the result.
     */
    String formatTime(int timeMs) {
        int totalSeconds = timeMs % 60;
        int totalMins = timeMs / 60 % 60;
        int totalHours = timeMs / 3600;
        formatBuilder.setLength(0);
        if (totalHours > 0)
            //0:00:00
            return formatter.format("%d:%02d:%02d", totalHours, totalMins, totalSeconds)
                            .toString();
        else
            //00:00
            return formatter.format("%02d:%02d", totalMins, totalSeconds).toString();
    }

    /**
     * scrollY is the fraction of the gesture height dragged upward, so a full-height upward drag
     * adds maxVolume. Example: maxVolume 15, baseline 5, scrollY 0.2 gives 3 + 5 = 8; the result
     * is clamped to 0..maxVolume.
     */
    private void adjustVolume(float scrollY) {
        // The first call of a drag captures the baseline and shows the volume panel; later calls
        // in the same drag add to that baseline, not to the volume already changed.
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0)
                savedVolume = 0;
            soundControl.setVisibility(View.VISIBLE);
        }
        int newVolume = (int) (maxVolume * scrollY) + savedVolume;
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        }
        else if (newVolume < 0) {
            newVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        soundSeekBar2.setProgress(newVolume);
    }

    /**
     * Moves a fixed 15 units past the current position on each scroll event; scrollX is only
     * logged. Example: position 100, duration 200 gives a seek to 115, and a target at or past the
     * duration is skipped.
     */
    private void seekForward(float scrollX) {
        LogUtil.d("ppp",scrollX+"");
        progressTimeLayout.setVisibility(View.VISIBLE);
        int curTime = videoView.getCurrentPosition();
        int total = videoView.getDuration();

        int seekTime = 15 + curTime;
        if (seekTime > 0 && seekTime < total) {
            videoView.seekTo(seekTime);
        }

        updateProgress();
    }

    /**
     * Moves 15 units back on each scroll event. Example: position 10 gives -5, which fails the
     * seekTo > 0 check, so the player stays put but the labels still refresh.
     */
    private void seekBackward(float scrollX) {
        LogUtil.d("ppp",scrollX+"");
        progressTimeLayout.setVisibility(View.VISIBLE);
        int curTime = videoView.getCurrentPosition();
        int total = videoView.getDuration();

        int seekTime = -15 + curTime;
        if (seekTime > 0 && seekTime < total) {
            videoView.seekTo(seekTime);
        }

        updateProgress();
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * The starting point is taken from e1, the down event, so each decision is made against
         * where the finger first touched. For example, on a 1080-pixel-wide display a touch that
         * starts right of 720 changes volume, and any other touch seeks.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.d("onscroll");
            float oldY = e1.getRawY();
            float oldX = e1.getRawX();
            int newY = (int) e2.getRawY();
            int newX = (int) e2.getRawX();
            Display display = getWindowManager().getDefaultDisplay();
            int windowWidth = display.getWidth();

            // In landscape the full display height is the scale for volume drags; otherwise a
            // fixed 170 dp is used, so the same finger travel changes the volume more in portrait.
            int height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                height = display.getHeight();
            }
            else {
                height = DensityUtil.dip2px(170.0F);
            }

            // right third of the screen controls volume, the rest seeks
            if (oldX > windowWidth * 2 / 3) {
                adjustVolume((oldY - newY) / height);
            }
            else if (newX > oldX) {
                seekForward((newX - oldX) / windowWidth);
            }
            else {
                seekBackward((newX - oldX) / windowWidth);
            }
            return true;

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The pending auto-hide is dropped first, so a timer from an earlier tap cannot hide
            // bars that this tap has just shown.
            handler.removeCallbacks(hideControlsTask);
            if (controlBar.getVisibility() == View.VISIBLE) {
                controlBar.setVisibility(View.INVISIBLE);
                topBar.setVisibility(View.INVISIBLE);
                soundControl.setVisibility(View.INVISIBLE);
                controlBar.startAnimation(fadeOut);
                topBar.startAnimation(fadeOut);
                soundControl.startAnimation(fadeOut);
            }
            else {
                controlBar.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.VISIBLE);
                soundControl.setVisibility(View.VISIBLE);

                controlBar.startAnimation(fadeIn);
                topBar.startAnimation(fadeIn);
                soundControl.startAnimation(fadeIn);
                // Bars that are shown by a tap hide again after 5000 ms unless another tap comes
                // first.
                handler.postDelayed(hideControlsTask, 5000);
            }
            return super.onSingleTapConfirmed(e);

        }
    }

    private void initViews() {

        BVideoView.setAKSK("YOUR_ACCESS_KEY",
                "YOUR_SECRET_KEY");
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_fast_out);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_fast_in);
        nameText = (TextView) findViewById(R.id.tv_video_player_name_l);
        startButton = (ImageView) findViewById(R.id.iv_video_player_start);

        seekBar = (SeekBar) findViewById(R.id.sb_video_player);
        seekBar.setProgress(0);
        // Progress runs 0..1000, parts per thousand of the duration, and updateProgress scales the
        // position to that range.
        seekBar.setMax(1000);

        topBar = (RelativeLayout) findViewById(R.id.rl_video_player_top);
        controlBar = (RelativeLayout) findViewById(R.id.rl_video_player_control);
        videoView = (BVideoView) findViewById(R.id.vv_video_player);
        videoView.showCacheInfo(false);

        videoView.setVideoPath(videoUrl);
        // softDecode true selects mode 0 and false selects mode 1.
        videoView.setDecodeMode(softDecode ? 0 : 1);

        cachePercentLayout = (FrameLayout) findViewById(R.id.fl_cache_percent);
        cachePercent = (TextView) findViewById(R.id.tv_cache_percent);

        progressTimeLayout = (LinearLayout) findViewById(R.id.ll_video_progress_tiem);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        gestureDetector = new GestureDetector(this, new GestureHandler());

        currentTime = (TextView) findViewById(R.id.tv_video_current);
        totalTime = (TextView) findViewById(R.id.tv_video_total);
        currentTimeBig = (TextView) findViewById(R.id.tv_video_current_big);
        totalTimeBig = (TextView) findViewById(R.id.tv_video_total_big);
        tvOnButton = (ImageView) findViewById(R.id.iv_video_player_tvon);
        if (!useBuiltinUrl) {
            nameText.setText(title);
            tvOnButton.setVisibility(View.INVISIBLE);
        }

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        soundControl = (RelativeLayout) findViewById(R.id.rl_viedeo_player_sound_control);
        // The volume bars start at the current music-stream volume, raised to 0 if it is negative.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar = (VerticalSeekBarEx) findViewById(R.id.sb_video_sound_player);
        soundSeekBar2 = (VerticalSeekBarEx) findViewById(R.id.sb_video_sound_player_2);

        if (savedVolume < 0)
            savedVolume = 0;
        soundSeekBar.setProgress(savedVolume);
        soundSeekBar.setClickable(false);
        soundSeekBar2.setProgress(savedVolume);
        soundSeekBar.setMax(maxVolume);
        soundSeekBar2.setMax(maxVolume);
        soundSeekBar2.setOnSeekBarChangeListener(new VideoSeekBarListener(
                this));


        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ProgramDetailActivity");
    }

    /**
     * Runs after initViews, whose views and player it uses. Playback starts only when videoUrl is
     * non-empty, and then the controls are shown with the stop icon and the 5000 ms auto-hide is
     * queued. The channel listener registered here is removed again in onDestroy.
     */
    private void bindListenersAndPlay() {
        findViewById(R.id.btn_video_player_left).setOnClickListener(this);
        startButton.setOnClickListener(this);
        tvOnButton.setOnClickListener(this);

        videoView.setOnInfoListener(this);
        videoView.setOnPlayingBufferCacheListener(this);

        videoView.setOnPreparedListener(this);

        videoView.setOnCompletionListener(this);
        videoView.setOnTouchListener(this);

        if (!StringUtil.isNullOrEmpty(videoUrl)) {
            startPlayback();

            cachePercentLayout.setVisibility(View.VISIBLE);

            seekBar.setVisibility(View.VISIBLE);
            currentTime.setVisibility(View.VISIBLE);
            totalTime.setVisibility(View.VISIBLE);

            startButton.setImageResource(R.drawable.icon_videoview_player_stop);

            handler.postDelayed(hideControlsTask, 5000);
        }

        authListener = new AuthListener();
        RemoteController.selectController().addChannelListener(authListener);
    }

    /**
     * Reacts to RemoteController channel results. Without a connection it runs CommonsCheckTask on
     * the UI thread; with one, it pauses a playing video and runs EmptyTask.
     */
    class AuthListener implements RemoteController.ChannelListener {

        /** The screen, for the tasks this listener posts. */
        final VideoViewActivity outer = VideoViewActivity.this;

        @Override
        public void onChannelResult(boolean connected, String id) {
            if (!connected) {
                runOnUiThread(new CommonsCheckTask(this));
            }
            else {
                if (videoView.isPlaying()) {
                    pausePlayback();
                    runOnUiThread(new EmptyTask(this));
                }
            }
        }

    }

    /**
     * A savedPosition of -1 means a first start, which also begins the progress loop; otherwise
     * the player's resume is used and savedPosition is left set.
     */
    private void startPlayback() {
        if (savedPosition == -1) {
            videoView.start();
            handler.post(progressUpdateTask);
        }
        else {
            videoView.resume();
        }
    }

    /**
     * Records the position only when the player was actually playing, so a second pause does not
     * overwrite it.
     */
    private void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            savedPosition = videoView.getCurrentPosition();
        }
    }

    /**
     * Ends a volume drag: clearing savedVolume makes the next drag capture a fresh baseline, and
     * the seek-time overlay is hidden with the panel.
     */
    private void hideVolumeControl() {
        savedVolume = -1;
        progressTimeLayout.setVisibility(View.GONE);
        if (soundControl.getVisibility() == View.VISIBLE) {
            soundControl.setVisibility(View.INVISIBLE);
            soundControl.startAnimation(fadeOut);
        }
    }

    /**
     * Starts the player again and then seeks to the saved spot. Clearing savedPosition afterwards
     * keeps a later onResume from seeking back a second time.
     */
    private void restorePlayback() {
        videoView.start();
        videoView.seekTo(savedPosition);
        savedPosition = -1;
        seekBar.setVisibility(View.VISIBLE);
        currentTime.setVisibility(View.VISIBLE);
        totalTime.setVisibility(View.VISIBLE);
        startButton.setImageResource(R.drawable.icon_videoview_player_stop);
        handler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * Returns the current position, or 0 when the player is missing or progress is locked.
     * Example: position 30 and duration 120 give seek progress 1000 * 30 / 120 = 250. The duration
     * > 0 check avoids dividing by zero before the stream is prepared.
     */
    private int updateProgress() {
        if (videoView == null || progressLocked)
            return 0;
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (seekBar != null && duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            seekBar.setProgress((int) pos);
        }

        if (totalTime != null)
            totalTime.setText("/" + formatTime(duration));

        totalTimeBig.setText("/" + formatTime(duration));

        if (currentTime != null)
            currentTime.setText(formatTime(position));

        currentTimeBig.setText(formatTime(position));
        return position;
    }

    private void showExitDialog() {
        ConfirmDialog2 finishDialog = new ConfirmDialog2(this, "确定要退出播放吗？");
        finishDialog.setConfirmButton("确定", new FinishClickListener(this));
        finishDialog.setCancelButton("取消", new DismissVideoDialogClickListener(this, finishDialog));
        finishDialog.show();
    }

    /**
     * Ignores every message once the activity is finishing. The cases show, update or dismiss
     * progressDialog, show info dialogs, or send a play command.
     */
    protected void handleMessage(Message msg) {
        if (isFinishing())
            return;

        switch (msg.what) {

            case 6:
                checkNetwork();
                break;

            case 18:
                try {
                    if (progressDialog != null)
                        progressDialog.setMessage((String) msg.obj);
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 15:
                showInfoDialog("无法获得播放地址", "提示");
                break;
            case 20:
                if (progressDialog != null)
                    progressDialog.dismiss();
                showInfoDialog((String) msg.obj + "\n无法继续操作", "鉴权失败");
                break;

            case 21:
                if (!progressDialog.isShowing())
                    progressDialog.show();
                progressDialog.setMessage("把当前播放:" + nameText.getText() + "进行切屏");
                StbCommandSender sender = new StbCommandSender(this);
                boolean success = sender.sendPlayCommand(this, msg.arg1, (String) msg.obj, 0);
                if (success)
                    progressDialog.setMessage("把当前播放:" + nameText.getText() + "切屏到机顶盒上");
                else
                    progressDialog.setMessage("无法切屏");
                // Queues what 17 after 1500 ms so the result text stays readable before case 17
                // dismisses the dialog.
                uiHandler.sendEmptyMessageDelayed(17, 1500);
                break;

            case 17:
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing while finishing, so no dialog is built for a closing screen. The single
     * button's listener is VideoViewNoopDialogClickListener.
     */
    public void showInfoDialog(String msg, String title) {

        if (isFinishing())
            return;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new VideoViewNoopDialogClickListener(this))
                .create()
                .show();

    }

    /**
     * Returns whether Device.hasInternet reports a connection; on false it also shows the
     * loading-failure toast.
     */
    public boolean checkNetwork() {
        boolean success = false;
        if (Device.hasInternet(this)) {
            success = true;
        }
        else {
            Toast.makeText(this, getResources().getString(R.string.loading_server_failure), Toast.LENGTH_SHORT).show();
        }
        return success;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_video_player_left:
                showExitDialog();
                break;
            case R.id.iv_video_player_start:

                // With no URL there is nothing to play, so the button is ignored.
                if (StringUtil.isNullOrEmpty(videoUrl))
                    return;

                seekBar.setVisibility(View.VISIBLE);
                currentTime.setVisibility(View.VISIBLE);
                totalTime.setVisibility(View.VISIBLE);

                // Pausing hides the seek bar and times and cancels the auto-hide so the controls
                // stay up while paused. Playing shows them again and re-queues the 5000 ms hide.
                if (videoView.isPlaying()) {
                    pausePlayback();
                    seekBar.setVisibility(View.INVISIBLE);
                    currentTime.setVisibility(View.INVISIBLE);
                    totalTime.setVisibility(View.INVISIBLE);
                    startButton.setImageResource(R.drawable.icon_videoview_player_play);
                    handler.removeCallbacks(hideControlsTask);
                }
                else {
                    startPlayback();

                    seekBar.setVisibility(View.VISIBLE);
                    currentTime.setVisibility(View.VISIBLE);
                    totalTime.setVisibility(View.VISIBLE);

                    startButton.setImageResource(R.drawable.icon_videoview_player_stop);

                    handler.postDelayed(hideControlsTask, 5000);
                }
                break;
            case R.id.iv_video_player_tvon:
                Message msg = new Message();
                msg.what = 6;
                // arg1 carries the position times 1000, e.g. 42 becomes 42000.
                msg.arg1 = videoView.getCurrentPosition() * 1000;
                uiHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * The progress loop is stopped before completionTask is queued, so no further updates run
     * after the end.
     */
    @Override
    public void onCompletion() {
        handler.removeCallbacks(progressUpdateTask);
        handler.post(completionTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // videoUrl and title must be set before initViews, which hands the URL to the player
        // and shows the title.
        if (!useBuiltinUrl) {
            String compressResource = getIntent().getStringExtra("playUrl");
            videoUrl = compressResource;
            title = getIntent().getStringExtra("title");
        }

        setContentView(R.layout.activity_video_view);

        initViews();
        bindListenersAndPlay();
        progressDialog = new ProgressDialog(this, R.style.progressdialog);
        prefs = AppPreferences.getInstance(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ProgramDetailActivity");
    }

    /**
     * The content view is swapped for another layout and the dialog reference is cleared before
     * super.onDestroy, then a collection is requested.
     */
    @Override
    protected void onDestroy() {
        setContentView(R.layout.activity_for_gc);
        progressDialog = null;
        // Matches the registration in bindListenersAndPlay, so the controller keeps no reference to
        // this activity.
        RemoteController.selectController()
                .removeChannelListener(authListener);
        super.onDestroy();
        System.gc();
    }

    /**
     * Codes 701 and 702 are the ones logged as buffering start and end. Start shows the controls
     * and stops the progress loop; end restarts the loop and shows the cache-percent task. Every
     * code returns true.
     */
    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            case 701:
                LogUtil.d("MEDIA_INFO_BUFFERING_START");
                handler.post(bufferingStartTask);
                handler.removeCallbacks(progressUpdateTask);
                break;
            case 702:
                LogUtil.d("MEDIA_INFO_BUFFERING_END");
                handler.post(bufferingEndTask);
                handler.post(progressUpdateTask);
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Back opens the exit confirmation. Every key returns false, and super.onKeyDown is never
     * called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }

        return false;

    }


    /**
     * Besides pausing the player it records the position for onResume, stops the progress loop and
     * releases the wake lock. The analytics pause is reported only when the activity has no
     * parent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getParent() == null) {
            MobclickAgent.onPause(this);
        }
        videoView.pause();
        savedPosition = videoView.getCurrentPosition();
        handler.removeCallbacks(progressUpdateTask);
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Any queued cache update is removed before posting, so at most one waits in the queue and it
     * uses the newest bufferPercent.
     */
    @Override
    public void onPlayingBufferCache(int percent) {
        bufferPercent = percent;
        LogUtil.d("onPlayingBufferCache", "onPlayingBufferCache:" + percent);
        handler.removeCallbacks(bufferCacheTask);
        handler.post(bufferCacheTask);
    }

    @Override
    public void onPrepared() {
        handler.post(bufferingEndTask);
    }

    /**
     * A position saved in onPause triggers restorePlayback here. The wake lock is acquired only
     * when it is not already held.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (savedPosition != -1) {
            restorePlayback();
        }

        if (getParent() == null) {
            MobclickAgent.onResume(this);
        }

        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.stopPlayback();
    }

    /**
     * Every touch goes to gestureDetector first. An ACTION_UP the detector did not consume ends a
     * volume drag. Returning true keeps the view receiving the rest of the touch stream.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        LogUtil.d(handled + "");
        if (!handled) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    hideVolumeControl();
                    break;
            }
        }
        return true;
    }

}
