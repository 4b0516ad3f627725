// Stand-in for com.baidu.cyberplayer.core.BVideoView, the video renderer of the Baidu CyberPlayer
// SDK (not available to this build). It is a FrameLayout holding a SurfaceView and driving one
// android.media.MediaPlayer, which does the playing (shown on the surface once it exists); this
// class maps the SDK's calls and listeners onto it. Positions and durations are in seconds here,
// as the callers use them (MediaPlayer works in milliseconds).
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

public class BVideoView extends FrameLayout implements SurfaceHolder.Callback {

	/** Access and secret keys of the SDK licence, as set by the app. */
	private static String accessKey;
	private static String secretKey;
	/** Where the SDK would load its native decoders from; MediaPlayer needs none. */
	private static String nativeLibsDirectory;

	private final SurfaceView surface;
	private SurfaceHolder holder;
	private MediaPlayer player;
	private boolean prepared;
	/** start() came before the stream was prepared: it starts once prepared. */
	private boolean startWhenPrepared;
	/** 0 software, 1 hardware decoding; MediaPlayer always uses the platform's decoders. */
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
		surface = new SurfaceView(context);
		addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		surface.getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder created) {
		holder = created;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder destroyed) {
		holder = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}

	/** A new player for the stream, prepared in the background; the listeners hear what it does. */
	private MediaPlayer newPlayer(String path) throws IOException {
		MediaPlayer mp = new MediaPlayer();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
						|| scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
					mp.setVideoScalingMode(scalingMode);
				}
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
				if (startWhenPrepared) {
					startWhenPrepared = false;
					mp.start();
				}
			}
		});
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (bufferCacheListener != null) {
					bufferCacheListener.onPlayingBufferCache(percent);
				}
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (completionListener != null) {
					completionListener.onCompletion();
				}
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				if (errorListener != null) {
					errorListener.onError(what, extra);
				}
				return true;
			}
		});
		mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return infoListener != null && infoListener.onInfo(what, extra);
			}
		});
		mp.setDataSource(path);
		if (holder != null) {
			mp.setDisplay(holder);
		}
		mp.prepareAsync();
		return mp;
	}

	public static void setAKSK(String ak, String sk) {
		accessKey = ak;
		secretKey = sk;
	}

	public static void setNativeLibsDirectory(String path) {
		nativeLibsDirectory = path;
	}

	/** Opens a stream; it plays once start() is called (before or after it is prepared). */
	public void setVideoPath(String path) {
		stopPlayback();
		try {
			player = newPlayer(path);
		} catch (Exception e) {
			if (errorListener != null) {
				errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void start() {
		if (prepared) {
			player.start();
		} else {
			startWhenPrepared = player != null;
		}
	}

	public void pause() {
		startWhenPrepared = false;
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	/** Continues a paused stream where it stopped. */
	public void resume() {
		start();
	}

	public void stopPlayback() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		startWhenPrepared = false;
	}

	/** Seeks to a position in seconds. */
	public void seekTo(int seconds) {
		if (prepared) {
			player.seekTo(seconds * 1000);
		}
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	/** Length in seconds; -1 while not known. */
	public int getDuration() {
		return prepared ? player.getDuration() / 1000 : -1;
	}

	/** Position in seconds. */
	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() / 1000 : 0;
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
