package cn.obdelia.widget;

import android.view.View;

/**
 * Playback failed: the video view is stopped and reset, and the cover shows again if there is
 * one.
 */
class ResetTask implements Runnable {
	final VReadTVPlayer player;

	ResetTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.videoView.stopPlayback();
		if (player.banner != null) {
			player.coverImage.setVisibility(View.VISIBLE);
		}
	}
}
