/*
 * Timer task that, if no reply has reached onMessage since the last status query, marks the
 * controller disconnected and reports a failed query with no channel to the static query listener.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class QueryTimeoutTask extends TimerTask {
	final StbRemoteController owner;

	QueryTimeoutTask(StbRemoteController controller) {
		owner = controller;
	}

	public void run() {
		if (!owner.queryResponded) {
			owner.connected = false;
			/**
			 * call back for queryListener
			 */
			if (RemoteController.queryListener != null) {
				RemoteController.queryListener.onQueryResult(false, null);
			}
		}
	}
}
