/*
 * Handles the dialog's cancel button by closing the result dialog and then finishing the hosting
 * activity, which leaves the scan screen.
 */
package cn.obdelia.fragment;

import android.view.View;

class TvCheckResultCancelListener implements View.OnClickListener {

    final TvCheckFragment fragment;

    TvCheckResultCancelListener(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resultDialog.dismiss();
        fragment.getActivity().finish();
    }
}
