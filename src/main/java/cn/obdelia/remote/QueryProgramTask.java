/*
 * Sends a program query to the box, scheduled 500 ms after queryStatus is called. If XMPP is up,
 * it stamps a new message id, clears the query-reply flag and arms a 6.5 s QueryProgramTimeoutTask
 * on the owner's command timer. Otherwise it starts an XMPP login instead and sends no query.
 */
package cn.obdelia.remote;

import java.util.Timer;
import java.util.TimerTask;

import totem.util.LogUtil;

class QueryProgramTask extends TimerTask {
    final RemoteClient2 owner;
    final String toUser;

    QueryProgramTask(RemoteClient2 client2, String toUser) {
        this.owner = client2;
        this.toUser = toUser;
    }

    @Override
    public void run() {
        try {
            if (RemoteClient2.sdk.isXmppConnected()) {
                LogUtil.v("-------------queryConnectedForProgram");
                owner.lastMessageId = "" + System.currentTimeMillis();
                owner.queryResponded = false;
                RemoteClient2.sdk.sendQueryMsg(toUser, owner.lastMessageId);
                // A cancelled java.util.Timer cannot schedule again, so a fresh Timer replaces it;
                // cancelling also drops any pending command timeout.
                owner.commandTimer.cancel();
                owner.commandTimer = new Timer();
                owner.commandTimer.schedule(new QueryProgramTimeoutTask(this), 6500L);
            } else {
                // No query is retried after this login; a later queryStatus call has to send it.
                owner.connectRequested = true;
                owner.connectXmpp();
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }
}
