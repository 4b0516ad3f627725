package cn.obdelia.fragment;

import android.view.View;

/**
 * The left navigation button calls closeWithAnimation on the hosting activity.
 */
class CloseRemoteClickListener implements View.OnClickListener {
    CloseRemoteClickListener(FragmentInitRunnable runnable) {
        this.runnable = runnable;
    }

    final FragmentInitRunnable runnable;

    @Override
    public void onClick(View v) {
        runnable.fragment.remoteControlActivity.closeWithAnimation();
    }
}
