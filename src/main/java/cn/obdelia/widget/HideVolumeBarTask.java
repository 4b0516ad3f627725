package cn.obdelia.widget;

/**
 * Runs 5 seconds after a touch on the player ends: the volume bar and the progress time go away
 * and the next volume swipe starts from the volume of that moment.
 */
class HideVolumeBarTask implements Runnable {
	final BReadTVPlayer player;

	HideVolumeBarTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.hideVolumeBar();
	}
}
