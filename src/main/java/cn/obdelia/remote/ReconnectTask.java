/*
 * Runs 300 ms after a login that followed a dropped link. If XMPP is up, it queues a status query
 * for the stored box account.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    private final RemoteClient remote;

    ReconnectTask(RemoteClient remoteClient) {
        remote = remoteClient;
    }

    @Override
    public void run() {
        if (RemoteClient.sdk.isXmppConnected()) {
            remote.queryStatus(remote.prefs.getConnectInfoStbAccount());
        }
    }
}
