package cn.obdelia.widget;

import android.view.View;

/**
 * The video is prepared, or buffering has ended: the buffering indicator and the cover picture
 * go away, so the picture shows.
 */
class HideLoadingTask implements Runnable {
	final VReadTVPlayer player;

	HideLoadingTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.cachePercentLayout.setVisibility(View.INVISIBLE);
		player.coverImage.setVisibility(View.GONE);
	}
}
