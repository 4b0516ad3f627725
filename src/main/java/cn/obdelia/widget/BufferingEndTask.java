package cn.obdelia.widget;

import android.view.View;

/**
 * The video is prepared, or buffering has ended (info 702): the buffering indicator and the cover
 * picture go away, so the picture shows.
 */
class BufferingEndTask implements Runnable {
	final BReadTVPlayer player;

	BufferingEndTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.cacheLayout.setVisibility(View.INVISIBLE);
		player.coverView.setVisibility(View.GONE);
	}
}
