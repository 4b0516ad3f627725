/*
 * Fires when a channel switch sent by switchChannel gets no reply in time: unless a reply from the
 * box arrived meanwhile, it marks the client disconnected and reports failure with no channel to
 * every registered channel listener.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class ConnectResultTimeoutTask extends TimerTask {
    final RemoteClient2 owner;

    ConnectResultTimeoutTask(RemoteClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.commandResponded && RemoteClient2.channelListeners != null) {
            owner.connected = false;
            for (RemoteController.ChannelListener channelListener : RemoteController.channelListeners) {
                channelListener.onChannelResult(false, null);
            }
        }
    }
}
