/*
 * Drives the video-on-demand control bar with one tick per second. Each message updates the
 * progress bar and status icons from the view's play state, then posts message 1 again unless the
 * view is paused. It reads and writes ControlsVodView fields directly, including currentTime,
 * which it advances during play and seeks. Playback counts as ending when fewer than 12 time units
 * remain; then the controls are hidden, playingListener is notified and ticking stops.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.BitmapUtil;

class VodControlsHandler extends Handler {

	final ControlsVodView	view;

	VodControlsHandler(ControlsVodView controlsVodView) {
		super();
		this.view = controlsVodView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// When scheduleId is set (not -1) and differs from the view's tag, the controls are hidden
		// and no further tick is posted. The tag is unboxed here, so it must be a non-null Long.
		if (view.scheduleId != -1 && (view.scheduleId != (Long) view.getTag())) {
			view.setVisibility(View.GONE);
		} else {
			view.loadingBar.setVisibility(View.GONE);
			int visibility = view.getVisibility();
			if (visibility == View.INVISIBLE || visibility == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}
			// E.g. totalTime 600 and currentTime 590 leave 10, so the bar animates out, the
			// listener gets onVodStopped and pending ticks are dropped.
			if (view.totalTime - view.currentTime < 12) {
				view.bottomBar.startAnimation(view.hideAnimation);
				view.setVisibility(View.INVISIBLE);
				if (view.playingListener != null) {
					view.playingListener.onVodStopped();
				}
				view.messageHandler.removeMessages(1);
				return;
			}
			view.setMaxProgress(view.totalTime);
			switch (view.playState) {
				case play:
					// Shows the current time, then advances it by one for the next tick. Passing
					// totalTime stops the updates through clearUpdates.
					view.setProresss(view.currentTime++);
					if (view.currentTime > view.totalTime) {
						view.clearUpdates();
					}
					view.statusLayout.setVisibility(View.GONE);
					view.pauseButton.setImageBitmap(BitmapUtil.readBitmap(view.context, R.drawable.icon_vod_pause));
					break;
				case forward:
					view.setProresss(view.currentTime);
					// Seeking forward moves currentTime by speed on each tick; e.g. at 100 with
					// speed 10 the bar shows 100 and the next tick starts from 110.
					view.currentTime = view.currentTime + view.speed;
					view.statusIcon.setImageBitmap(BitmapUtil.readBitmap(view.context,
							R.drawable.icon_vod_fast_forward_big));
					view.pauseButton.setImageBitmap(BitmapUtil.readBitmap(view.context, R.drawable.icon_vod_play));
					view.statusLayout.setVisibility(View.VISIBLE);
					view.timeStatusLayout.setVisibility(View.VISIBLE);
					if (view.currentTime > view.totalTime) {
						view.clearUpdates();
					}
					break;
				case backward:
					view.setProresss(view.currentTime);
					view.currentTime = view.currentTime - view.speed;
					// Clamped so that seeking back never goes below 0.
					if (view.currentTime < 0) {
						view.currentTime = 0;
					}
					view.statusIcon.setImageBitmap(BitmapUtil.readBitmap(view.context,
							R.drawable.icon_vod_fast_backward_big));
					view.pauseButton.setImageBitmap(BitmapUtil.readBitmap(view.context, R.drawable.icon_vod_play));
					view.statusLayout.setVisibility(View.VISIBLE);
					view.timeStatusLayout.setVisibility(View.VISIBLE);
					break;
				case pause:
					view.setProresss(view.currentTime);
					view.statusIcon.setImageBitmap(BitmapUtil.readBitmap(view.context, R.drawable.icon_vod_play_big));
					view.pauseButton.setImageBitmap(BitmapUtil.readBitmap(view.context, R.drawable.icon_vod_play));
					// Pending ticks are removed, but the send below still posts a new one unless
					// isPaused is set.
					view.messageHandler.removeMessages(1);
					break;
				default:
					view.statusLayout.setVisibility(View.GONE);
					view.messageHandler.removeMessages(1);
					break;
			}
			// Within this handler, this is the only place the one-second loop posts its next tick.
			if (!view.isPaused) {
				view.messageHandler.sendEmptyMessageDelayed(1, 1000L);
			}
		}
	}
}
