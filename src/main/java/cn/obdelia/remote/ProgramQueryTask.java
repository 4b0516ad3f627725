/*
 * Runs one delayed status query for a target user. When XMPP is up, it clears
 * programResponseReceived, sends the query and arms a 6.5-second ProgramQueryTimeoutTask on the
 * shared timeout timer. When XMPP is down, it flags a reconnect and logs in instead.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

import totem.util.LogUtil;

class ProgramQueryTask extends TimerTask {
    final String queryTarget;
    final RemoteClient remote;

    ProgramQueryTask(RemoteClient remoteClient, String target) {
        remote = remoteClient;
        queryTarget = target;
    }

    @Override
    public void run() {

        try {
            if (RemoteClient.sdk.isXmppConnected()) {
                LogUtil.v("-------------queryConnectedForProgram");
                remote.programResponseReceived = false;
                RemoteClient.sdk.sendQueryMsg(queryTarget, null);
                remote.timeoutTimer.cancel();
                remote.timeoutTimer = new java.util.Timer();
                remote.timeoutTimer.schedule(new ProgramQueryTimeoutTask(this), 6500);

            } else {
                // After the next successful login, onStartResult sees this flag and, through
                // ReconnectTask, queues a status query for the stored box account.
                remote.reconnectPending = true;
                remote.loginAndConnect();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}
