package cn.obdelia.widget;

/**
 * Starts playback of the address already set and, if pausing saved a position, goes back to it.
 */
class StartPlaybackTask implements Runnable {
	final BReadTVPlayer player;

	StartPlaybackTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.startPlaying();
		if (player.savedPosition > 0) {
			player.videoView.seekTo(player.savedPosition);
			player.savedPosition = -1;
		}
	}
}
