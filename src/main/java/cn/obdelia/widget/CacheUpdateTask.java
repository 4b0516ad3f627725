package cn.obdelia.widget;

/**
 * Shows the latest buffering percentage, read when the task runs.
 */
class CacheUpdateTask implements Runnable {
	final BReadTVPlayer player;

	CacheUpdateTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.cachePercentView.setText(player.bufferPercent + "%");
	}
}
