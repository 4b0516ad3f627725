package cn.obdelia.fragment;

import android.view.View;

/**
 * Hides the navigation background once its fade has run; the animation is cleared first so it is not
 * left drawn after hiding.
 */
class FadeHideRunnable implements Runnable {
    FadeHideRunnable(RightGestureListener listener) {
        this.listener = listener;
    }

    final RightGestureListener listener;

    @Override
    public void run() {
        listener.fragment.navigationBackground.clearAnimation();
        listener.fragment.navigationBackground.setVisibility(View.INVISIBLE);
    }
}
