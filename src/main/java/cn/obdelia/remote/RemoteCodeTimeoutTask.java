/*
 * Fires 6.5 seconds after sendKey. If no box reply has arrived meanwhile, it marks the TV offline
 * and reports a failed result to the switch listener.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class RemoteCodeTimeoutTask extends TimerTask {
    private final RemoteClient remote;

    RemoteCodeTimeoutTask(RemoteClient remoteClient) {
        this.remote = remoteClient;
    }

    @Override
    public void run() {
        if (!remote.responseReceived && RemoteController.switchListener != null) {
            remote.tvOnline = false;
            RemoteController.switchListener.onSwitchResult(false);
        }
    }
}
