/*
 * Timer task that, if no reply has arrived since the last channel switch, marks the controller
 * disconnected and tells each registered channel listener that the switch failed with no channel.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class SwitchTimeoutTask extends TimerTask {
	final StbRemoteController owner;

	SwitchTimeoutTask(StbRemoteController controller) {
		owner = controller;
	}

	public void run() {
		if (!owner.actionResponded) {
			owner.connected = false;
			/**
			 * call back for channelListener
			 */
			if (RemoteController.channelListeners != null) {
				for (RemoteController.ChannelListener listener : RemoteController.channelListeners) {
					listener.onChannelResult(false, null);
				}
			}
		}
	}
}
