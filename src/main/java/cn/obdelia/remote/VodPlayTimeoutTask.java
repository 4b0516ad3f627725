package cn.obdelia.remote;

import java.util.TimerTask;

/**
 * Fired 6.5 s after a VOD play command. If the box has sent nothing since, it is marked offline
 * and every channel listener hears that the play failed.
 */
class VodPlayTimeoutTask extends TimerTask {
    final RemoteClient2 owner;

    VodPlayTimeoutTask(RemoteClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.vodResponded) {
            owner.connected = false;
            for (RemoteController.ChannelListener channelListener : RemoteController.channelListeners) {
                channelListener.onChannelResult(false, null);
            }
        }
    }
}
