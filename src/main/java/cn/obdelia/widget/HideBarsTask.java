package cn.obdelia.widget;

import android.view.View;

/**
 * Fades the control bar out, with the top bar and the channel list button in full screen, as a
 * tap on shown bars does. Nothing happens when the bar is already hidden.
 */
class HideBarsTask implements Runnable {
	final BReadTVPlayer player;

	HideBarsTask(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.controlBar.getVisibility() != View.VISIBLE) {
			return;
		}
		player.controlBar.startAnimation(player.fadeOutAnimation);
		player.controlBar.setVisibility(View.GONE);
		if (player.fullScreen) {
			if (player.topBar.getVisibility() == View.VISIBLE) {
				player.topBar.startAnimation(player.fadeOutAnimation);
				player.topBar.setVisibility(View.INVISIBLE);
			}
			if (player.playListButton.getVisibility() == View.VISIBLE) {
				player.playListButton.startAnimation(player.fadeOutAnimation);
				player.playListButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
