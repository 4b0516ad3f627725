package cn.obdelia.fragment;

import android.view.Gravity;
import android.widget.Toast;

import totem.util.DensityUtil;

/**
 * Shows the "no more programs" toast for the scroll listener's fragment.
 */
class NoMoreToastRunnable implements Runnable {
    final VodScrollListener scrollListener;

    NoMoreToastRunnable(VodScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        // The "xx" text is replaced by setText before show.
        Toast toast = Toast.makeText(this.scrollListener.fragment.getActivity(), "xx", Toast.LENGTH_SHORT);
        // The y offset is 200 dip.
        toast.setGravity(Gravity.CENTER, 0, DensityUtil.dip2px(200.0F));
        toast.setText("无更多节目");
        toast.show();
    }

}
