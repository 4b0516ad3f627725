package cn.obdelia.fragment;

import android.view.View;

/**
 * Hides the navigation background the same way: clear the animation, then make it invisible.
 */
class FadeHideRunnableTwo implements Runnable {
    FadeHideRunnableTwo(RightGestureListener listener) {
        this.listener = listener;
    }

    final RightGestureListener listener;

    @Override
    public
    void run() {
        this.listener.fragment.navigationBackground.clearAnimation();
        this.listener.fragment.navigationBackground.setVisibility(View.INVISIBLE);
    }
}
