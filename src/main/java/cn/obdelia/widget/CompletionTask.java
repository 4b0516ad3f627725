package cn.obdelia.widget;

import android.view.View;

/**
 * The stream ended or failed: the play icon shows and the next address of the list is tried.
 * playNext stops by itself after the last address.
 */
class CompletionTask implements Runnable {
	final BReadTVPlayer player;

	CompletionTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.showPlayIcon();
		player.cacheLayout.setVisibility(View.INVISIBLE);
		player.playNext();
	}
}
