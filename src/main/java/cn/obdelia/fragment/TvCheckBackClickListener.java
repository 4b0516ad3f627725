/*
 * Closes the scanning activity when the navigation back button is pressed, and uses the
 * right-slide animation pair for the exit transition.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;

class TvCheckBackClickListener implements View.OnClickListener {

    final TvCheckFragment fragment;

    TvCheckBackClickListener(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
    }
}
