/*
 * Ends the fragment's pull-to-refresh state; VodProgsListHandler posts it 600 ms after every
 * program list request finishes.
 */
package cn.obdelia.fragment;

class ProgsRefreshDoneRunnable implements Runnable {

    final VodProgsListHandler responseHandler;

    ProgsRefreshDoneRunnable(VodProgsListHandler vodProgsListHandler) {
        this.responseHandler = vodProgsListHandler;
    }

    @Override
    public void run() {
        responseHandler.fragment.listView.onRefreshComplete(null);
    }
}
