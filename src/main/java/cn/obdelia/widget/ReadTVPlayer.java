/*
 * Wraps a BVideoView in a layout with title and bottom bars, play and fullscreen icons, a seek
 * bar, time labels, a loading overlay and a cover image, and serves as its own listener for
 * clicks, touches, seek-bar changes and playback events. Player callbacks do not change views
 * directly; they post Runnables to handler, and those update the seek bar, overlay, icons and
 * fullscreen state. savePosition decides whether play() starts fresh or resumes, and isFullscreen
 * decides whether progress polling keeps rescheduling itself. Outside code hears about taps and
 * playback through PlayerListener, and the cover is loaded from a drawable or through the shared
 * image loader.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.BitmapUtil;

import com.baidu.cyberplayer.core.BVideoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class ReadTVPlayer extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
                                                    BVideoView.OnCompletionListener, BVideoView.OnErrorListener,
                                                    BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener,
                                                    BVideoView.OnPreparedListener{//所有关于视频的控制
    /**
     * Each constant maps to a width-to-height ratio in setVideoScale; fullscreen maps to -1,
     * meaning match parent in both directions.
     */
    public enum VideoScale{//定义视频的尺寸
        fullscreen,
        Ratio3_2,
        Ratio4_3,
        Ratio16_9
    }

    private Context context;
    //视频播放控制（暂停、播放等）
    private RelativeLayout controlPanel;
    /**
     * Last percentage given to onPlayingBufferCache; bufferUpdateRunnable reads it only when it
     * runs, so it always uses the newest value.
     */
    protected int bufferPercent;//缓存区的当前数据的百分比

    Handler handler;

    //视频播放
    BVideoView videoView;
    private RelativeLayout titleBar;
    private LinearLayout bottomBar;
    private FrameLayout loadingLayout;

    private ImageView playIcon;//播放控制
    private ImageView pauseIcon;
    private ImageView stopIcon;
    private ImageView coverImage;//视频播放前的封面
    private ImageButton backButton;
    private TextView titleText;
    TextView currentTimeText;
    TextView totalTimeText;
    SeekBar seekBar;
    private GestureDetector gestureDetector;
    /**
     * -1 makes the next play() call start(); any other value makes it call resume(). pause()
     * stores the current position here and onError resets it to -1.
     */
    private int savePosition;
    /**
     * Also gates progress polling: progressRunnable reschedules itself only while this is true.
     */
    private boolean isFullscreen;
    /**
     * Read only in the fresh-start branch of play().
     */
    private boolean showControlsOnStart;

    private Animation hideAnimation;
    private AudioManager audioManager;

    /**
     * Seek target applied by bufferingEndRunnable once buffering ends, only when strictly between
     * 0 and the duration; -1 means none, and hideControls() clears it.
     */
    private int pendingPosition;

    private PlayerListener playerListener;

    private StringBuilder formatBuilder;

    private Formatter formatter;

    /**
     * Width divided by height, or -1 for filling the parent; set by setVideoScale.
     */
    private float videoRatio;

    /**
     * Kept so onClick can refuse to play before a path has been set.
     */
    private String playUrl;

    protected ReadTVPlayer() {
        super(null);
    }

    @Override
    public void onCompletion () {
        // Polling stops before completion is posted so the seek bar is not moved after the end.
        handler.removeCallbacks(progressRunnable);
        handler.post (completionRunnable);

        if (playerListener != null)
            playerListener.onPlaybackCompleted();
    }

    @Override
    public boolean onError (int what, int extra) {
        // -1 sends the next play() through start() rather than resume().
        savePosition = -1;
        LogUtil.e("onError", "savePosition:"+savePosition);
        // Both queued jobs are dropped so neither progress polling nor a delayed hide runs after
        // the failure.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);

        handler.post (errorRunnable);  //播放出现异常时执行
        // completionRunnable also leaves fullscreen and restores the play icon, the same cleanup
        // as a normal end.
        handler.post (completionRunnable);  //播放完成的方法，包括播放退出的交互

        if (playerListener != null)
            playerListener.onPlaybackError ();

        return true;
    }

    private void hideControls () {
        // Hiding the controls also abandons any pending seek target.
        pendingPosition = -1;
        bottomBar.setVisibility(View.GONE);
        // The hide animation plays only when the panel was visible, so repeated calls do not
        // replay it.
        if(controlPanel.getVisibility() == View.VISIBLE) {
            controlPanel.setVisibility(View.GONE);
            controlPanel.startAnimation(hideAnimation);
        }
    }

    @Override
    public boolean onInfo (int what, int extra) {
        switch (what) {
        // 701 is handled as buffering start: overlay shown and progress polling paused.
        case 701:
            handler.post (bufferingStartRunnable);  //进度框加载时执行
            handler.removeCallbacks(progressRunnable);
            break;
        // 702 is handled as buffering end; polling restarts only in fullscreen, matching
        // progressRunnable's own rule.
        case 702:
            handler.post (bufferingEndRunnable);    //进度框加载进度消失时执行

            if(isFullscreen) {
                handler.post(progressRunnable);
            }
            break;
        }

        // Every info code is reported as handled, including ones not matched above.
        return true;
    }

    /**
     * Splits seconds into h:mm:ss, or mm:ss under an hour; 3725 gives hours=1, mins=2, secs=5 and
     * "1:02:05", while 65 gives "01:05".
     */
    final String formatTime (int seconds) {
        int secs = seconds % 60;
        int mins = (seconds / 60) % 60;
        int hours = seconds / 3600;

        // A Formatter appends to its destination, so the shared builder is emptied before each
        // format call.
        formatBuilder.setLength (0);

        return hours > 0 ? formatter.format ("%d:%02d:%02d", hours, mins, secs).toString () : formatter.format ("%02d:%02d", mins, secs).toString ();
    }

    Runnable progressRunnable = new Runnable () {
        @Override
        public void run () {
            // The position goes both to the seek bar as progress and to formatTime as seconds.
            int currentPosition = videoView.getCurrentPosition ();
            int duration = videoView.getDuration ();
            // A duration of zero or less ends polling without touching the views.
            if (duration <= 0) {
                handler.removeCallbacks(progressRunnable);
                return;
            }
            seekBar.setProgress(currentPosition);
            currentTimeText.setText(formatTime(currentPosition));

            if(isFullscreen) {
                // Removing first keeps a single chain alive when posts overlap; the 1000 ms delay
                // gives one update per second. Outside fullscreen each post runs only once.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    Runnable bufferingStartRunnable = new Runnable () {
        @Override
        public void run () {
            loadingLayout.setVisibility (View.VISIBLE);
        }
    };

    Runnable bufferingEndRunnable = new Runnable () {
        @Override
        public void run () {
            loadingLayout.setVisibility (View.GONE);

            // Targets at or below 0 or past the end are ignored; the target is cleared after use
            // so it is applied only once.
            if (pendingPosition > 0 && pendingPosition < videoView.getDuration ()) {
                videoView.seekTo(pendingPosition);
                pendingPosition = -1;
            }
        }
    };

    Runnable bufferUpdateRunnable = new Runnable () {
        @Override
        public void run () {
            // Multiplying before dividing keeps integer precision: duration 200 at 45% gives
            // 200*45/100 = 90, whereas 45/100 alone would be 0.
            seekBar.setSecondaryProgress(videoView.getDuration() * bufferPercent / 100);
        }
    };

    Runnable completionRunnable = new Runnable () {
        @Override
        public void run () {
            // Completion and error both leave fullscreen first, then show the play icon again.
            if (isFullscreen) {
                exitFullscreenMode ();
            }

            playIcon.setImageResource(R.drawable.icon_videoview_player_play);
        }
    };

    Runnable errorRunnable = new Runnable () {
        @Override
        public void run () {
        }
    };
    Runnable hideControlsRunnable;

    @Override
    public void onPlayingBufferCache (int arg0) {
        // Removing any queued update before posting keeps at most one waiting.
        bufferPercent = arg0;
        handler.removeCallbacks(bufferUpdateRunnable);
        handler.post (bufferUpdateRunnable);
    }

    @Override
    public void onPrepared () {
        // Preparation ends the loading state that play() shows and applies any pending seek.
        handler.post (bufferingEndRunnable);
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the setProgress calls from progressRunnable arrive with fromUser
        // false, so they do not loop back into seekTo.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
    }

    /**
     * Hides both bars, the control panel and back button and swaps the stop icon for the pause
     * icon; enterFullscreenMode reverses the icon swap and back button but leaves the bars alone.
     */
    public void exitFullscreenMode () {//在全屏模式下退出
        isFullscreen = false;
        bottomBar.setVisibility (View.GONE);
        titleBar.setVisibility (View.GONE);
        controlPanel.setVisibility (View.GONE);
        stopIcon.setVisibility (View.INVISIBLE);
        pauseIcon.setVisibility (View.VISIBLE);
        backButton.setVisibility (View.GONE);
    }

    public void enterFullscreenMode () {
        isFullscreen = true;
        stopIcon.setVisibility(View.VISIBLE);
        pauseIcon.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless a video is playing. Saving the position makes the next play() take the
     * resume branch.
     */
    public void pause () {
        if (videoView != null && videoView.isPlaying ()) {
            coverImage.setVisibility (View.VISIBLE);
            playIcon.setImageResource (R.drawable.icon_videoview_player_play);
            videoView.pause ();
            savePosition = videoView.getCurrentPosition ();
            if (playerListener != null) {
                playerListener.onPlayPaused ();
            }
        }
    }

    public void play () {
        // A fresh start shows the video view and the loading overlay, which stays until onPrepared
        // or a buffering-end info, and begins progress polling.
        if (savePosition == -1) {
            videoView.start();
            videoView.setVisibility(View.VISIBLE);
            if(showControlsOnStart)
                showControls();
            loadingLayout.setVisibility(View.VISIBLE);
            handler.post(progressRunnable);
            playIcon.setImageResource (R.drawable.icon_videoview_player_stop);
            coverImage.setVisibility(View.INVISIBLE);
        } else {
            videoView.resume();
            playIcon.setImageResource (R.drawable.icon_videoview_player_stop);
            coverImage.setVisibility(View.INVISIBLE);
        }
        if(playerListener != null) {
            playerListener.onPlayStarted();
        }
        // Both branches notify the listener and schedule hideControlsRunnable 5000 ms later.
        handler.postDelayed(hideControlsRunnable, 5000L);
    }

    public void setImageBg(int drawableId){
        // Decodes the drawable through BitmapUtil and shows it at once, with no loading overlay.
        coverImage.setImageBitmap(BitmapUtil.readBitmap(context, drawableId));
    }

    public void setImageBg(String imageUrl) {
        // Each call creates a new ImageLoadListener, so its record of faded-in URLs starts empty.
        BaseActivity.imageLoader.displayImage(imageUrl, coverImage, new ImageLoadListener());
    }

    public void setOnPlayerListenner(PlayerListener playerListenner) {
        this.playerListener = playerListenner;
    }

    public void setPlayUrl(String url) {
        this.playUrl = url;
        // The path goes to the video view at once; playback waits for play().
        videoView.setVideoPath(url);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    public void setVideoScale(VideoScale videoScale){
        switch (videoScale) {
        case fullscreen:
            videoRatio	= -1.f;
            break;
        case Ratio3_2:
            videoRatio = 3.f / 2.f;
            break;
        case Ratio4_3:
            videoRatio = 4.f / 3.f;
            break;
        case Ratio16_9:
            videoRatio = 16.f / 9.f;
            break;
        }
        // Width -1 is MATCH_PARENT; height is MATCH_PARENT for fullscreen, otherwise screen width
        // divided by the ratio and truncated: 1080 px gives 607 at 16:9, 810 at 4:3 and 720 at
        // 3:2.
        LayoutParams layoutParams = (LayoutParams) videoView.getLayoutParams();
        layoutParams.width = -1;
        if(videoRatio == -1) {
            layoutParams.height = -1;
        } else {
            layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / videoRatio);
        }
        videoView.setLayoutParams (layoutParams);
    }

    /**
     * Shows only the seek bar and time labels; the bottom bar and control panel hidden by
     * hideControls stay hidden.
     */
    public void showControls() {
        seekBar.setVisibility (View.VISIBLE);
        currentTimeText.setVisibility (View.VISIBLE);
        totalTimeText.setVisibility (View.VISIBLE);
    }

    @Override
    public void onClick (View view) {
        switch (view.getId ()) {
        case R.id.iv_readtv_player_start://当图片按下了
            // Toggles: pause when playing, otherwise play only if a URL has been set.
            if (videoView.isPlaying ()) {
                pause ();
            } else {
                if (!StringUtil.isNullOrEmpty(playUrl)) {
                    play ();
                }
            }
            break;
        // The listener hears the request before the icons switch.
        case R.id.iv_readtv_player_fullscreen:
            if(playerListener != null) {
                playerListener.onFullscreenRequested();
            }
            isFullscreen = true;
            enterFullscreenMode();
            break;
        case R.id.iv_readtv_player_totv:    //弹出投屏界面
            if(playerListener != null) {
                playerListener.onToTvRequested();
            }
            break;
        // Back tells the listener, then leaves fullscreen.
        case R.id.btn_readtv_player_back:
            if(playerListener != null) {
                playerListener.onBackRequested();
            }
            isFullscreen = false;
            exitFullscreenMode();
            break;
        default:
            break;
        }
    }
    @Override
    public boolean onTouch (View arg0, MotionEvent event) {

        // The gesture detector gets first pick; only events it does not consume are checked, and a
        // lifted finger then hides the controls.
        if (!gestureDetector.onTouchEvent (event)) {
            // ACTION_MASK strips the pointer-index bits so multi-touch events compare by action
            // alone.
            int action = event.getAction () & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_UP:
                    hideControls ();
                    break;
            }
        }
        // Always consuming keeps the down, move and up events of a gesture coming to this
        // listener.
        return true;
    }

    /**
     * 播放器参数变化监听
     *
     */
    public interface PlayerListener  {
        /**
         * The first three report taps on the cast, fullscreen and back controls, sent from
         * onClick.
         */
        public void onToTvRequested();
        public void onFullscreenRequested ();
        public void onBackRequested ();

        /** 播放结束 **/
        public void onPlaybackCompleted ();

        /** 播放错误 **/
        public void onPlaybackError ();

        /** 播放开始 **/
        public void onPlayStarted ();

        /** 播放停止 **/
        public void onPlayPaused ();

    }

    /**
     * Shows the loading overlay while the cover loads and hides it on every outcome; failure,
     * cancel and a null bitmap all fall back to a default drawable.
     */
    private class ImageLoadListener extends SimpleImageLoadingListener {

        /**
         * URIs already faded in by this listener; a repeated completion for the same URI shows
         * without the 500 ms fade.
         */
        private final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingCancelled (String imageUri, View view) {
            super.onLoadingCancelled (imageUri, view);
            loadingLayout.setVisibility (View.GONE);
            ((ImageView) view).setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.bg_program_detail_focus_defalt));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap on completion is treated like a failure.
            if(loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate (imageView, 500);
                    loadedUrls.add(imageUri);
                }
            } else {
                ((ImageView) view).setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.bg_program_detail_focus_defalt));
            }
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed (imageUri, view, failReason);
            loadingLayout.setVisibility (View.GONE);
            ((ImageView) view).setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.bg_program_detail_focus_defalt));
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            loadingLayout.setVisibility (View.VISIBLE);
        }

    }
}
