package cn.obdelia.widget;

import android.view.View;

/**
 * Buffering has started: the buffering indicator shows.
 */
class ShowLoadingTask implements Runnable {
	final VReadTVPlayer player;

	ShowLoadingTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.cachePercentLayout.setVisibility(View.VISIBLE);
	}
}
