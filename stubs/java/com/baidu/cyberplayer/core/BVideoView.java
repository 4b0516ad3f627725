// Stand-in for com.baidu.cyberplayer.core.BVideoView, the video renderer of the Baidu CyberPlayer
// SDK (not available to this build). It is a FrameLayout holding one android.widget.VideoView,
// which does the playing; this class maps the SDK's calls and listeners onto it. Positions and
// durations are in seconds here, as the callers use them (VideoView works in milliseconds).
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class BVideoView extends FrameLayout {

	/** Access and secret keys of the SDK licence, as set by the app. */
	private static String accessKey;
	private static String secretKey;
	/** Where the SDK would load its native decoders from; VideoView needs none. */
	private static String nativeLibsDirectory;

	private final VideoView videoView;
	/** 0 software, 1 hardware decoding; VideoView always uses the platform's decoders. */
	private int decodeMode;
	/** Scaling mode handed to the MediaPlayer once prepared (MediaPlayer.VIDEO_SCALING_MODE_*). */
	private int scalingMode;
	/** Whether the SDK's own buffering overlay would be shown; this renderer draws none. */
	private boolean cacheInfoShown;

	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;
	private OnPlayingBufferCacheListener bufferCacheListener;

	public BVideoView(Context context) {
		this(context, null);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		videoView = new VideoView(context);
		addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
						|| scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
					mp.setVideoScalingMode(scalingMode);
				}
				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (bufferCacheListener != null) {
							bufferCacheListener.onPlayingBufferCache(percent);
						}
					}
				});
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (completionListener != null) {
					completionListener.onCompletion();
				}
			}
		});
		// Always handled here, so VideoView never puts up its own error dialog.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (errorListener != null) {
					errorListener.onError(what, extra);
				}
				return true;
			}
		});
		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return infoListener != null && infoListener.onInfo(what, extra);
			}
		});
	}

	public static void setAKSK(String ak, String sk) {
		accessKey = ak;
		secretKey = sk;
	}

	public static void setNativeLibsDirectory(String path) {
		nativeLibsDirectory = path;
	}

	public void setVideoPath(String path) {
		videoView.setVideoPath(path);
	}

	public void start() {
		videoView.start();
	}

	public void pause() {
		videoView.pause();
	}

	/** Continues a paused stream where it stopped. */
	public void resume() {
		videoView.start();
	}

	public void stopPlayback() {
		videoView.stopPlayback();
	}

	/** Seeks to a position in seconds. */
	public void seekTo(int seconds) {
		videoView.seekTo(seconds * 1000);
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	/** Length in seconds; 0 or less while not known. */
	public int getDuration() {
		int millis = videoView.getDuration();
		return millis < 0 ? millis : millis / 1000;
	}

	/** Position in seconds. */
	public int getCurrentPosition() {
		return videoView.getCurrentPosition() / 1000;
	}

	public void setDecodeMode(int mode) {
		decodeMode = mode;
	}

	public void setVideoScalingMode(int mode) {
		scalingMode = mode;
	}

	public void showCacheInfo(boolean show) {
		cacheInfoShown = show;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
		bufferCacheListener = listener;
	}

	/** The stream is ready to play. */
	public interface OnPreparedListener {
		void onPrepared();
	}

	/** Playback reached the end. */
	public interface OnCompletionListener {
		void onCompletion();
	}

	/** Playback failed; what and extra are MediaPlayer's error codes. */
	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	/** Player news; what is MediaPlayer's MEDIA_INFO_* code (701/702 buffering start/end). */
	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	/** How much of the stream is buffered, in percent. */
	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}
}
