package cn.obdelia.widget;

import cn.obdelia.remote.RemoteController;

/**
 * Receives the VOD status the box pushes (a JSON report, or nothing once playback stopped) and
 * hands it to the control bar.
 */
class VodStatusCallback implements RemoteController.MessageListener {
	final ControlsVodView view;

	VodStatusCallback(ControlsVodView view) {
		this.view = view;
	}

	@Override
	public void onMessage(String message) {
		view.updatePlayInfo(message);
	}
}
