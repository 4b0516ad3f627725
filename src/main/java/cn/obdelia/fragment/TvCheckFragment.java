/*
 * Runs the TV-scanning screen: preview frames are checked first for a TV border and then for a
 * channel, and a found channel is confirmed with the server. CameraFragment delivers frames to
 * onPreviewFrame. Until a border is found, one frame at a time goes to frameHandler after 500 ms,
 * and OnDetectRectFinished returns the verdict through BorderRunnable. After that, processFrame
 * posts frames to detectThread, and OnDetectTVFinished answers through DetectResultRunnable, which
 * either asks for another frame or calls sendCheckRequest. The flags below are shared by these
 * callbacks on the UI thread, and a 15 second timeout ends each scan in onDetectFailed.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.TVcheckRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DateTimeFormatter;
import cn.obdelia.widget.ChannelCheckDialog;
import cn.obdelia.widget.VerticalSeekBar2;

import com.up.DetectTV.DetectTV;
import com.up.checktv.CameraFragment;

import java.io.IOException;

import totem.util.DensityUtil;

public class TvCheckFragment extends Fragment implements Camera.PreviewCallback, DetectTV.OnDetectRectFinishListener,
        DetectTV.OnDetectTVFinishListener {

    private static final String TAG = TvCheckFragment.class.getName();
    /**
     * Becomes true once a preview frame yields a non-empty crop rectangle. Until then every frame
     * repeats the first-frame setup in onPreviewFrame.
     */
    private boolean rectReady = false;
    /**
     * Set when the next frame may go to channel detection. It is cleared as each frame is posted
     * and set again by enableCapture or by a negative detection result.
     */
    boolean captureReady = false;
    /**
     * Set by the first positive border result. While false, frames go to border detection instead
     * of channel detection.
     */
    boolean borderDetected = false;
    /**
     * Keeps only one frame in border detection at a time. It is cleared when a frame is queued and
     * set again by a negative border result or by resumeScanning.
     */
    boolean canSendFrame = true;
    /**
     * True only while the ringer is in normal mode, as checked in onResume.
     */
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    DetectTV detector;
    int lastChannelId = -1;
    private BaseActivity host;
    private SoundPool soundPool;
    /**
     * Sequence number of the current detection round. restartDetection increments it so that
     * DetectResultRunnable drops results from earlier rounds.
     */
    int detectSeq = 0;
    /**
     * Number of frames sent to channel detection in this round. At stage 0 the first send waits
     * for eight focused frames, and postFrameForRect only acts at stage 0.
     */
    int frameStage = 0;
    /**
     * Counts focused frames toward the eighth while frameStage is 0, then resets to 0.
     */
    private int frameCount = 0;

    private String fromPage;

    // 顶部控制界面
    private ImageButton backButton;
    private TextView titleView;

    // 框内相关UI控件
    private View scanFrameView;
    private ImageView scanLine;

    TextView tipView;
    private RelativeLayout borderLayout;
    private RelativeLayout triangleLayout;
    LinearLayout goldLayout;
    TextView goldText;

    // 缩放相关控件
    RelativeLayout seekBarLayout;
    VerticalSeekBar2 zoomSeekBar;
    private View controlView;

    //切换至节目信息页面
    LinearLayout switchLayout;
    private TextView channelNameView;
    private ImageView channelIcon;

    // 缩放动画
    Handler fadeOutHandler = new FadeOutHandler(this);
    Handler fadeInHandler = new FadeInHandler(this);
    private Rect frameRect;
    private Animation scanAnimation;

    private int screenWidth;
    private int screenHeight;
    int previewWidth;
    int previewHeight;

    Context context;
    CameraFragment cameraFragment;
    private MediaPlayer beepPlayer;

    // 框内帧处理
    private HandlerThread rectThread;
    private HandlerThread detectThread;
    /**
     * Scan frame area mapped into preview pixel coordinates by computeScanRect.
     */
    Rect previewCropRect;

    //扫描超时
    private final int timeoutMillis = 15000;
    /**
     * scanning and startTime time the current scan; after timeoutMillis without a result,
     * onPreviewFrame ends it.
     */
    private boolean scanning = false;
    private long startTime = 0;
    private boolean pendingStart = true;
    /**
     * While true, onPreviewFrame ignores frames. restartDetection sets it, and enableCapture or
     * resumeScanning clears it.
     */
    private boolean paused = false;

    // 帧队列
    private Handler frameHandler = new DetectMessageHandler(this);

    private final MediaPlayer.OnCompletionListener completionListener = new ReplayCompletionListener(this);

    /**
     * Holds the last failure dialog so showResultDialog can avoid opening a second one while it is
     * showing.
     */
    ChannelCheckDialog resultDialog = null;

    // 两指触点间的距离
    static float touchSpacing(MotionEvent event) {
        // Returns the distance between the first two pointers, which must both be present; for
        // points (0,0) and (30,40) it returns 50.
        float dx = event.getX(0) - event.getX(1);
        if (dx < 0) {
            dx = -dx;
        }
        float dy = event.getY(0) - event.getY(1);
        if (dy < 0) {
            dy = -dy;
        }
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    /**
     * Both branches send the same request, and the origin page only chooses the reply handler.
     * Program-info pages get the lottery flow, which checks the result against the channel they
     * passed.
     */
    void sendCheckRequest(int channelId) {
        if ("ProgramInfoFragment".equals(fromPage) || "ProgramInfoOldActivity".equals(fromPage)) {
            TVcheckRequest tVcheckRequest = new TVcheckRequest();
            //抽奖扫频
            tVcheckRequest.setCheck_chan_id(channelId);
            ApiRequests.send("personal/tv_check", tVcheckRequest, new LotteryCheckResponseHandler(this));
        } else {
            TVcheckRequest tVcheckRequest = new TVcheckRequest();
            tVcheckRequest.setCheck_chan_id(channelId);
            ApiRequests.send("personal/tv_check", tVcheckRequest, new TvCheckResponseHandler(this));
        }

    }

    /**
     * Maps the on-screen scan frame into preview pixels, treating the preview as rotated so that
     * previewHeight spans the screen width. The preview is assumed to fill the screen with its
     * overflow centered, so the frame is shifted by half the overflow and then scaled.
     */
    private void computeScanRect(android.hardware.Camera camera) {
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;

        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        int location[] = new int[2];
        scanFrameView.getLocationOnScreen(location);
        frameRect = new Rect(location[0], location[1], location[0] + scanFrameView.getWidth(), location[1]
                + scanFrameView.getHeight());

        Rect previewFrame;
        float ratio;
        // Example: screen 1080x1776, preview 1280x720. Since 1080*1280 exceeds 1776*720, the
        // preview is 1.5*1280 = 1920 tall on screen and the offset is (1920-1776)/2 = 72. The
        // ratio is 720/1080, so a frame top of 500 becomes (500+72)*0.667, about 381.
        if (screenWidth * previewWidth > screenHeight * previewHeight) {
            int scanHeight = (int) ((screenWidth * 1.0f / previewHeight) * previewWidth);
            int offset = (scanHeight - screenHeight) / 2;
            previewFrame = new Rect(frameRect.left, frameRect.top + offset, frameRect.right, frameRect.bottom + offset);
            ratio = previewHeight * 1.0f / screenWidth;
        } else {
            int scanWidth = (int) ((screenHeight * 1.0f / previewWidth) * previewHeight);
            int offset = (scanWidth - screenWidth) / 2;
            previewFrame = new Rect(frameRect.left + offset, frameRect.top, frameRect.right + offset, frameRect.bottom);
            ratio = previewWidth * 1.0f / screenHeight;
        }

        previewCropRect = new Rect((int) (previewFrame.left * ratio), (int) (previewFrame.top * ratio),
                (int) (previewFrame.right * ratio), (int) (previewFrame.bottom * ratio));
    }

    private void initViews(View container) {
        backButton = (ImageButton) container.findViewById(R.id.navigation_left_button);
        titleView = (TextView) container.findViewById(R.id.navigation_title_textView);
        titleView.setText("扫一扫电视");

        scanFrameView = container.findViewById(R.id.imageRect);
        scanLine = (ImageView) container.findViewById(R.id.iv_scan_line);

        tipView = (TextView) container.findViewById(R.id.text_tvcheck_tip);
        borderLayout = (RelativeLayout) container.findViewById(R.id.layout_tvcheck_border);
        triangleLayout = (RelativeLayout) container.findViewById(R.id.layout_tvcheck_triangle);
        goldLayout = (LinearLayout)container.findViewById(R.id.layout_tvcheck_gold);
        goldText = (TextView)container.findViewById(R.id.text_tvcheck_gold);

        seekBarLayout = (RelativeLayout) container.findViewById(R.id.layout_seekbar);
        zoomSeekBar = (VerticalSeekBar2) container.findViewById(R.id.vertical_Seekbar);
        controlView = container.findViewById(R.id.view_tvcheck_control);

        switchLayout = (LinearLayout)container.findViewById(R.id.layout_tvcheck_switchto);
        channelIcon = (ImageView)container.findViewById(R.id.image_tvcheck_channel_icon);
        channelNameView = (TextView)container.findViewById(R.id.image_tvcheck_channel_name);
        // Only program-info callers show the channel they expect, with its logo and name.
        if("ProgramInfoFragment".equals(fromPage) || "ProgramInfoOldActivity".equals(fromPage)){
            switchLayout.setVisibility(View.VISIBLE);
            String channelId = getActivity().getIntent().getStringExtra("channelId");
            ChannelInfo channelInfo = ChannelManager.getInstance().getChannelById(channelId);

            final int iconHeight;
            // Very wide logos get a 12 dp height and others 28 dp, with width kept in proportion.
            // A 200x50 logo is wider than 2.5 times its height, so it is 12 dp tall and four times
            // that wide.
            if (channelInfo.getImgWidthM() > channelInfo.getImgHeightM() * 2.5f) {
                iconHeight = DensityUtil.dip2px(12);
            } else {
                iconHeight = DensityUtil.dip2px(28);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)channelIcon.getLayoutParams();
            layoutParams.width = (int) (channelInfo.getImgWidthM() * 1.0f / channelInfo.getImgHeightM() * iconHeight);
            layoutParams.height = iconHeight;
            channelIcon.setLayoutParams(layoutParams);

            BaseActivity.imageLoader.displayImage(channelInfo.getImgUrlM(),channelIcon);
            channelNameView.setText(channelInfo.getChannelName());
        }else{
            switchLayout.setVisibility(View.GONE);
        }

        // 摄像头相关
        cameraFragment = new CameraFragment();
        // Registering this fragment as the preview callback is what feeds frames into
        // onPreviewFrame.
        cameraFragment.setPreviewCallback(this);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.cameraLayout, cameraFragment);
        ft.commit();
    }

    /**
     * Hands a frame to the channel detector on detectThread so detection stays off the UI thread.
     * Each call wraps the thread's looper in a new Handler.
     */
    void detectFrame(byte[] data) {
        final Handler handler = new Handler(detectThread.getLooper());
        handler.post(new DetectTvRunnable(this, data));
    }

    /**
     * Posts a frame to border detection on rectThread, but only before any frame has gone to
     * channel detection in this round.
     */
    void postFrameForRect(byte[] data) {
        if (frameStage == 0) {
            final Handler handler = new Handler(rectThread.getLooper());
            handler.post(new DetectRectRunnable(this, data));
        }
    }

    /**
     * Sends frames to channel detection once focus has finished. At stage 0 it counts frames and
     * sends only the eighth, then resets the count. At later stages each frame arriving with
     * captureReady set is sent. Clearing captureReady keeps a single frame in detection until its
     * result returns.
     */
    private void processFrame(byte[] data) {
        // 对焦完成后才处理图像
        if (cameraFragment.isFoucusFinished) {
            if (frameStage == 0) {
                ++frameCount;
                if (frameCount == 8) {
                    detectFrame(data);
                    captureReady = false;
                    ++frameStage;
                    frameCount = 0;
                }
            } else {
                detectFrame(data);
                captureReady = false;
                ++frameStage;
            }
        }
    }

    /**
     * Connects the back button, the zoom seek bar and the touch area over the preview to their
     * listeners. The views must already have been found by initViews.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new TvCheckBackClickListener(this));
        controlView.setOnTouchListener(new SeekTouchListener(this));

        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        zoomSeekBar.setOnTouchListener(new ControlsTouchListener(this));
    }

    /**
     * Ends the current round, plays feedback and shows the failure dialog. Closing that dialog
     * later calls resumeScanning, which restarts the scan. Program-info callers are shown which
     * channel they should be tuned to.
     */
    final void onDetectFailed() {
        restartDetection();
        playFeedback();
        stopScanAnimation();
        if ("ProgramInfoFragment".equals(fromPage) || "ProgramInfoOldActivity".equals(fromPage)) {
            showResultDialog("识别失败", "请确认您已经调台到", getActivity().getIntent().getStringExtra("channelId"));
        } else {
            showResultDialog("识别失败", "请把电视机置于框内再试一次", null);
        }
    }

    /**
     * Creates and prepares the beep player once, and only when sound is enabled. If loading the
     * raw resource fails, the player is left null and playFeedback then skips the sound.
     */
    private void initBeepPlayer() {
        if (soundEnabled && beepPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has been given its file descriptor,
                // offset and length.
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Plays the beep and a 200 ms vibration unless the user preference turns both off. The beep
     * also needs sound enabled and a prepared player.
     */
    final void playFeedback() {
        if (!AppPreferences.getInstance(context).isCloseCoundAndVibrator()) {
            if (soundEnabled && beepPlayer != null) {
                beepPlayer.start();
            }
            if (vibrateEnabled) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
        }
    }

    private void startScanAnimation() {
        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(scanAnimation);
    }

    /**
     * Hides the scan line and both clears and cancels its animation so it does not keep running
     * while hidden.
     */
    final void stopScanAnimation() {
        scanLine.setVisibility(View.INVISIBLE);
        scanLine.clearAnimation();
        scanAnimation.cancel();
    }

    /**
     * Border mode shows the border layout in place of the triangle layout; showTriangleLayout
     * reverses this for a new scan.
     */
    final void showBorderLayout() {
        borderLayout.setVisibility(View.VISIBLE);
        triangleLayout.setVisibility(View.GONE);
    }

    private void showTriangleLayout() {
        borderLayout.setVisibility(View.GONE);
        triangleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 框内检测回调
     */
    @Override
    public void OnDetectRectFinished(boolean result) {
        // The detector calls back off the UI thread, so the result is moved onto it. After
        // detaching there is no activity to post to.
        if (isDetached() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new BorderRunnable(this, result));
    }

    /**
     * 频道检测回调
     */
    @Override
    public void OnDetectTVFinished(int first, int second, int final_, int iTVResolutionType) {

        // The detector reports the channel index as first and the round's sequence number as
        // second, and both are passed on to DetectResultRunnable.
        if (isDetached() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new DetectResultRunnable(this, second, first));
    }

    /**
     * Sets the seek bar range to one less than the value the camera fragment reports as its
     * maximum zoom.
     */
    public void initZoomRange() {
        int maxZoom = cameraFragment.getMaxCemaraZoom();
        zoomSeekBar.setMax(maxZoom - 1);
    }

    /**
     * Opens a new failure dialog only when none is showing, so repeated failures do not stack
     * dialogs. Retry and dismissal both resume scanning, and cancel finishes the activity.
     */
    public void showResultDialog(String title, String content, String url) {
        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = new ChannelCheckDialog(context, title, content, url);
            resultDialog.setOnDismissListener(new ResultDismissListener(this));
            resultDialog.getWindow().setWindowAnimations(R.style.popupwindow_check);
            resultDialog.setConfirmButton("再试一次", new RetryClickListener(this));
            resultDialog.setCancelButton("取消", new TvCheckResultCancelListener(this));
            resultDialog.show();
        }
    }

    /**
     * Starts a new scan from the border stage: the timeout clock restarts and the detection flags
     * return to their starting values.
     */
    public void resumeScanning() {
        startScanAnimation();
        showTriangleLayout();
        startTime = System.currentTimeMillis();
        scanning = true;
        borderDetected = false;
        canSendFrame = true;
        captureReady = false;
        paused = false;
    }

    /**
     * Lets the next frame go to channel detection and lifts any pause set by restartDetection.
     */
    protected void enableCapture() {
        captureReady = true;
        paused = false;
    }

    /**
     * Ends the current detection round. The stage returns to 0, results still in flight no longer
     * match detectSeq, and frames are ignored until enableCapture or resumeScanning.
     */
    protected void restartDetection() {
        frameStage = 0;
        ++detectSeq;
        paused = true;
    }

    public void finishSelf(View view) {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        host = (BaseActivity) getActivity();
        fromPage = getActivity().getIntent().getStringExtra("from");
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);// 最大同时播放池数为1
        soundPool.load(context, R.raw.report_success, 1);

        scanAnimation = AnimationUtils.loadAnimation(context, R.anim.scan_vertical);
        lastChannelId = (int) AppPreferences.getInstance(context).getUid(0);
        // 处理过程中的帧序列
        detectSeq = Integer.parseInt(DateTimeFormatter.formatMinuteSecond(System.currentTimeMillis()));
        // 处理过程中的帧阶段
        frameStage = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Inflated without a parent, because the fragment manager attaches the returned view
        // itself.
        View container_ = inflater.inflate(R.layout.fragment_tvcheck, null, false);

        initViews(container_);
        bindListeners();

        // The worker threads must be running before frames arrive, since detectFrame and
        // postFrameForRect post to their loopers.
        rectThread = new HandlerThread("rect");
        rectThread.start();
        detectThread = new HandlerThread("detect");
        detectThread.start();

        // The detector comes from getInstance, so this fragment registers itself to receive both
        // its rect and TV results.
        detector = DetectTV.getInstance();
        detector.SetHolder(this);
        detector.SetRectHolder(this);
        detector.SetContext(context);

        return container_;
    }

    @Override
    public void onPause() {
        // The scan line is hidden here and started again in onResume.
        stopScanAnimation();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // First-frame setup, since the crop rectangle needs the camera's preview size. The scan
        // animation, timeout clock, a seek bar fade-out after 3 seconds and autofocus all start
        // here.
        if (!rectReady) {
            computeScanRect(camera);
            if (previewCropRect.width() > 0 && previewCropRect.height() > 0) {
                rectReady = true;
            }

            startScanAnimation();
            startTime = System.currentTimeMillis();
            scanning = true;

            fadeOutHandler.sendEmptyMessageDelayed(0, 3000);

            cameraFragment.autoFocus();
        }

        if (!paused) {
            // A scan that has lasted 15 seconds is marked stopped before onDetectFailed, so the
            // timeout fires once per scan.
            if (scanning && (System.currentTimeMillis() - startTime) >= timeoutMillis) {
                scanning = false;
                onDetectFailed();
            } else if (!borderDetected) {
                // Only one frame at a time is queued for border detection, and it is delivered to
                // frameHandler after 500 ms.
                if (canSendFrame) {
                    canSendFrame = false;
                    Message msg = frameHandler.obtainMessage();
                    Bundle b = msg.getData();
                    b.putByteArray("data", data);
                    msg.setData(b);
                    frameHandler.sendMessageDelayed(msg, 500);
                }
            } else if (captureReady) {
                // After the border is found, frames go to channel detection only while
                // captureReady is set.
                processFrame(data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sound is on only in normal ringer mode, so silent and vibrate modes get no beep.
        soundEnabled = true;
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            soundEnabled = false;
        }

        initBeepPlayer();

        vibrateEnabled = true;

        // onPause left the scan line invisible, so the scan line animation is started again on
        // return.
        if (scanLine.getVisibility() == View.INVISIBLE) {
            startScanAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Queued frame messages are removed before the worker threads stop, so none are delivered
        // after the view is gone.
        frameHandler.removeCallbacksAndMessages(null);
        rectThread.quit();
        detectThread.quit();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The player is released and nulled, so a later initBeepPlayer would create a fresh one.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        soundPool.release();
        super.onDestroy();
    }
}
