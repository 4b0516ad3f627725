/*
 * Reports a failed program query when no reply cleared queryResponded within 6.5 s: it sends a
 * null message to the message listener, marks the client disconnected and tells the query listener
 * the query failed.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class QueryProgramTimeoutTask extends TimerTask {
    final QueryProgramTask task;

    QueryProgramTimeoutTask(QueryProgramTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.owner.queryResponded && RemoteClient2.queryListener != null) {
            if (RemoteController.messageListener != null) {
                RemoteController.messageListener.onMessage(null);
            }
            task.owner.connected = false;
            RemoteClient2.queryListener.onQueryResult(false, null);
        }
    }
}
