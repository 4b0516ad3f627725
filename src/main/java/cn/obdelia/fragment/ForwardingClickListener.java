/*
 * Sends every click on the view it is attached to on to the fragment's openCityOrLogin method.
 */
package cn.obdelia.fragment;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
    ForwardingClickListener(VodFragment vodFragment) {
        this.target = vodFragment;
    }

    final VodFragment target;

    @Override
    public void onClick(View writeMsgView) {
        target.openCityOrLogin();
    }
}
