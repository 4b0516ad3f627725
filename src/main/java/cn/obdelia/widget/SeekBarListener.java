package cn.obdelia.widget;

import android.view.View;
import android.widget.SeekBar;

import cn.obdelia.remote.RemoteController;

import java.util.Locale;

/**
 * Seeking on the control bar: while the thumb is dragged the time labels follow it and the
 * one-second progress loop is held; on release the box is sent a SEEK to the chosen time
 * (HH:MM:SS) and asked for its status, whose report restarts the loop.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ControlsVodView view;

	SeekBarListener(ControlsVodView view) {
		this.view = view;
	}

	/**
	 * Example: 3725 seconds gives "01:02:05".
	 */
	private static String formatTime(int time) {
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, (time / 60) % 60, time % 60);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			String time = formatTime(progress);
			view.bottomCurTime.setText(time);
			view.statusCurTime.setText(time);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		view.messageHandler.removeMessages(1);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		view.currentTime = seekBar.getProgress();
		ControlsVodView.player.notifyChannelChange(RemoteController.getSeekKey(), formatTime(view.currentTime));
		view.loadingBar.setVisibility(View.VISIBLE);
		ControlsVodView.releasePlayer();
	}
}
