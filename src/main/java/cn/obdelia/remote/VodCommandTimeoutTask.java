/*
 * Fires 6.5 s after notifyChannelChange: if the bound box has not replied by then, it marks the
 * client disconnected and tells the switch listener it failed.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class VodCommandTimeoutTask extends TimerTask {
    final RemoteClient2 owner;

    VodCommandTimeoutTask(RemoteClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.commandResponded && RemoteClient2.switchListener != null) {
            owner.connected = false;
            RemoteClient2.switchListener.onSwitchResult(false);
        }
    }
}
