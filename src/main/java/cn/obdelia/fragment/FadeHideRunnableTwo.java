package cn.obdelia.fragment;

import android.view.View;

/**
 * Hides the fragment's view the same way: clear the animation, then make it invisible.
 */
class FadeHideRunnableTwo implements Runnable {
    FadeHideRunnableTwo(RightGestureListener listener) {
        this.listener = listener;
    }

    final RightGestureListener listener;

    @Override
    public
    void run() {
        this.listener.fragment.view.clearAnimation();
        this.listener.fragment.view.setVisibility(View.INVISIBLE);
    }
}
