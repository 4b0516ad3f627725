/*
 * Sets the fragment's list view refreshing for every message it handles; the message contents are
 * not read.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

class VodTagHandler extends Handler {
    VodTagHandler(VodTagFragment vodTagFragment) {
        this.fragment = vodTagFragment;
    }
    final VodTagFragment fragment;

    @Override
    public void handleMessage(Message message) {
        fragment.listView.setRefreshing(true);
    }

}
