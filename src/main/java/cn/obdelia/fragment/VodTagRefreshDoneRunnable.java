/*
 * Ends the fragment's pull-to-refresh state; finishRefreshDelayed posts it 600 ms after a
 * pull-refresh response is handled.
 */
package cn.obdelia.fragment;

class VodTagRefreshDoneRunnable implements Runnable {
    final VodTagFragment fragment;

    VodTagRefreshDoneRunnable(VodTagFragment tagFragment) {
        this.fragment = tagFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete(null);
    }
}
