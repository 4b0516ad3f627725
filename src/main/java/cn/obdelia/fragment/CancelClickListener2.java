package cn.obdelia.fragment;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final TvCheckFragment fragment;

    CancelClickListener2(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissing restarts scanning through ResultDismissListener just before the activity
        // finishes.
        fragment.resultDialog.dismiss();
        fragment.getActivity().finish();
    }
}
