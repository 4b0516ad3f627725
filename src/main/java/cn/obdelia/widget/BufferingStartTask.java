package cn.obdelia.widget;

import android.view.View;

/**
 * Buffering has started (info 701): the buffering indicator shows.
 */
class BufferingStartTask implements Runnable {
	final BReadTVPlayer player;

	BufferingStartTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.cacheLayout.setVisibility(View.VISIBLE);
	}
}
