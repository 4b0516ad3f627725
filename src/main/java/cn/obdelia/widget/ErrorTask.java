package cn.obdelia.widget;

import android.view.View;

/**
 * Playback failed: the video view is stopped, and the cover shows again if there is one.
 */
class ErrorTask implements Runnable {
	final BReadTVPlayer player;

	ErrorTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.videoView.stopPlayback();
		if (player.banner != null) {
			player.coverView.setVisibility(View.VISIBLE);
		}
	}
}
