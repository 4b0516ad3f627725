/*
 * Reports a failed status query, with empty detail, to the query listener if XMPP is still not
 * connected five seconds after connect().
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {


    private final RemoteClient remote;

    ConnectTimeoutTask(RemoteClient remoteClient) {
        this.remote = remoteClient;
    }

    @Override
    public void run() {
        if (RemoteController.queryListener != null && !RemoteClient.sdk.isXmppConnected()) {
            RemoteController.queryListener.onQueryResult(false, "");
        }
    }
}
