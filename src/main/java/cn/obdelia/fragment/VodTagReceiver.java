/*
 * Hides the fragment's filter layout on every broadcast it receives; the intent is not read, so
 * any delivered action closes it.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VodTagReceiver extends BroadcastReceiver {
    final VodTagFragment fragment;

    VodTagReceiver(VodTagFragment vodTagFragment) {
        this.fragment = vodTagFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.listView.hideFilterLayout();
    }
}
