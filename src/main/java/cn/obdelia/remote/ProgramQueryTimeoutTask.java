/*
 * Fires 6.5 seconds after a status query. If no box reply has arrived meanwhile, it marks the TV
 * offline and reports a failed query with empty detail.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class ProgramQueryTimeoutTask extends TimerTask {
    private final ProgramQueryTask queryTask;

    ProgramQueryTimeoutTask(ProgramQueryTask task) {
        queryTask = task;
    }

    @Override
    public void run() {
        if (!queryTask.remote.programResponseReceived && RemoteController.queryListener != null) {
            queryTask.remote.tvOnline = false;
            RemoteController.queryListener.onQueryResult(false, "");
        }
    }
}
