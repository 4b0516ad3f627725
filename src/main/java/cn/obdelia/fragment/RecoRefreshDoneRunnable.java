/*
 * Ends the fragment's pull-to-refresh state; VodRecoHandler posts it 600 ms after every
 * recommendation request finishes.
 */
package cn.obdelia.fragment;

class RecoRefreshDoneRunnable implements Runnable {
    final VodRecoHandler responseHandler;

    RecoRefreshDoneRunnable(VodRecoHandler vodRecoHandler) {
        this.responseHandler = vodRecoHandler;
    }

    @Override
    public void run() {
        responseHandler.fragment.listView.onRefreshComplete(null);
    }
}
