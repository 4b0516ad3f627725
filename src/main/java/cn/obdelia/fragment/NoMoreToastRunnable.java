package cn.obdelia.fragment;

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
        // Duration 0 is Toast.LENGTH_SHORT. The "xx" text is replaced by setText before show.
        Toast toast = Toast.makeText(this.scrollListener.fragment.getActivity(), "xx", 0);
        // 17 is Gravity.CENTER. The y offset is 200 dip.
        toast.setGravity(17, 0, DensityUtil.dip2px(200.0F));
        toast.setText("无更多节目");
        toast.show();
    }

}
