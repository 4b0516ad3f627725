/*
 * Posted 310 ms after exitEditMode. It redraws every grid but the first and sends the common-use
 * list to the server.
 */
package cn.obdelia.fragment;

class RefreshCommonRunnable implements Runnable {
    RefreshCommonRunnable(SwitchChannelFragment fragment) {
        this.fragment = fragment;
    }

    final SwitchChannelFragment fragment;

    @Override
    public void run() {
        fragment.refreshGrids(false);
        fragment.syncCommonUseChannels();

    }
}
