/*
 * Runnable that tells the adapter's list view its refresh is complete, passing null typed as a
 * Date.
 */
package cn.obdelia.adapter;

import java.util.Date;

class StopRefreshTask implements Runnable {

    final FriendsRefreshListener listener;

    StopRefreshTask(FriendsRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.helper.listView.onRefreshComplete((Date) null);
    }
}
