package cn.obdelia.widget;

/**
 * Shows how far the video view has buffered while buffering lasts, checking twice a second. It
 * reposts itself until BUFFERING_END (or an error) removes it from the handler.
 */
class BufferingCheckTask implements Runnable {

	private static final long CHECK_INTERVAL = 500L;

	final VReadTVPlayer player;

	BufferingCheckTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.cachePercentText.setText(player.videoView.getBufferPercentage() + "%");
		VReadTVPlayer.handler.postDelayed(this, CHECK_INTERVAL);
	}
}
