/*
 * Timer task that, if no reply has reached StbRemoteController.onMessage since the last key was
 * sent, marks the controller disconnected and reports a failed switch to the static switch
 * listener.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class ActionTimeoutTask extends TimerTask {
	final StbRemoteController owner;

	ActionTimeoutTask(StbRemoteController controller) {
		owner = controller;
	}

	public void run() {
		if (!owner.actionResponded) {
			owner.connected = false;
			/**
			 * call back for switchListener
			 */
			if (RemoteController.switchListener != null) {
				RemoteController.switchListener.onSwitchResult(false);
			}
		}
	}
}
