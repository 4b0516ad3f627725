package cn.obdelia.widget;

/**
 * Shows the channel panel again with the channels already loaded, marking the playing one.
 */
class RefreshTask implements Runnable {
	final VReadTVPlayer player;

	RefreshTask(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.setupChannelList();
	}
}
