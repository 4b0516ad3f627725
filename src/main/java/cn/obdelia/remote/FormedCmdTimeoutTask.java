/*
 * Fires 6.5 seconds after onStbEvent sends a preformed command. If no box reply has set
 * responseReceived by then, it marks the TV offline and tells each channel listener that the
 * command failed, with a null channel.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class FormedCmdTimeoutTask extends TimerTask {
    private final RemoteClient remote;

    FormedCmdTimeoutTask(RemoteClient remoteClient) {
        remote = remoteClient;
    }

    @Override
    public void run() {
        if (!remote.responseReceived && RemoteController.channelListeners != null) {
            remote.tvOnline = false;
            for (RemoteController.ChannelListener l : RemoteController.channelListeners) {
                l.onChannelResult(false, null);
            }
        }
    }
}
