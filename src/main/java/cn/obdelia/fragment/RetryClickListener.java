/*
 * Handles the dialog's retry button by closing the result dialog and starting a fresh scan with
 * the timeout clock reset.
 */
package cn.obdelia.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final TvCheckFragment fragment;

    RetryClickListener(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resultDialog.dismiss();
        fragment.resumeScanning();
    }
}
