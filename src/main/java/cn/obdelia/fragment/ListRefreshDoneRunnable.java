/*
 * Ends the pull-to-refresh state of the list view reached through the handler's owner.
 */
package cn.obdelia.fragment;

class ListRefreshDoneRunnable implements Runnable {
    final LoadResponseHandler owner;

    ListRefreshDoneRunnable(LoadResponseHandler parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        owner.owner.listView.onRefreshComplete(null);
    }
}
