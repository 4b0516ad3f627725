package cn.obdelia.widget;

import android.view.View;

/**
 * The stream ended or failed: the play icon shows and the next address of the list is tried.
 * playNext stops by itself after the last address.
 */
class PlaybackEndTask implements Runnable {
	final VReadTVPlayer player;

	PlaybackEndTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.showPlayIcon();
		player.cachePercentLayout.setVisibility(View.INVISIBLE);
		player.playNext();
	}
}
