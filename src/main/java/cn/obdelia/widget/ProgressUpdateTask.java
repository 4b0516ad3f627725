package cn.obdelia.widget;

/**
 * Keeps asking the box for its playing status while the control bar waits for progress (after a
 * pause or a channel change). The answer arrives through the status listener and updates the bar.
 * It reposts itself on the shared uiHandler until removed by stopProgressUpdates or clearUpdates.
 */
class ProgressUpdateTask implements Runnable {

	/** Delay between two status queries, in milliseconds. */
	private static final long QUERY_INTERVAL = 3000L;

	@Override
	public void run() {
		ControlsVodView.releasePlayer();
		ControlsVodView.uiHandler.postDelayed(this, QUERY_INTERVAL);
	}
}
