package cn.obdelia.widget;

import android.view.View;

/**
 * Runs when a status report names something outside the bar's play list. The box may still be
 * switching to the chosen item, so the status is asked for again up to MAX_RETRIES times; if it
 * still does not match, the bar is hidden and the listener is told the item is not playing.
 */
class StatusCheckTask implements Runnable {

	private static final int MAX_RETRIES = 3;

	final ControlsVodView view;

	StatusCheckTask(ControlsVodView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.inPlayList) {
			view.seekRetries = 0;
			return;
		}
		if (view.seekRetries < MAX_RETRIES) {
			view.seekRetries++;
			ControlsVodView.releasePlayer();
			return;
		}
		view.seekRetries = 0;
		view.clearUpdates();
		view.setVisibility(View.GONE);
		if (view.playingListener != null) {
			view.playingListener.onVodPlaying(false, -1);
		}
	}
}
