package cn.obdelia.widget;

/**
 * Hands playback on to the next address of the current channel or address list.
 */
class DispatchTask implements Runnable {
	final VReadTVPlayer player;

	DispatchTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.playNext();
	}
}
