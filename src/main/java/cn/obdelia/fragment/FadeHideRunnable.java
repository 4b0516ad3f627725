package cn.obdelia.fragment;

import android.view.View;

/**
 * Hides the fragment's view once its fade has run; the animation is cleared first so it is not
 * left drawn after hiding.
 */
class FadeHideRunnable implements Runnable {
    FadeHideRunnable(RightGestureListener listener) {
        this.listener = listener;
    }

    final RightGestureListener listener;

    @Override
    public void run() {
        listener.fragment.view.clearAnimation();
        listener.fragment.view.setVisibility(View.INVISIBLE);
    }
}
