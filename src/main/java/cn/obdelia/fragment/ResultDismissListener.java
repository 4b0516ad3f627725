/*
 * Restarts scanning whenever the result dialog is dismissed, whichever path closes it, so every
 * failure dialog leads back to a fresh scan.
 */
package cn.obdelia.fragment;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {

    final TvCheckFragment fragment;

    ResultDismissListener(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.resumeScanning();
    }
}
