package cn.obdelia.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch on the scroll view to the fragment's gesture detector. It returns false so
 * the scroll view still handles the event and keeps scrolling.
 */
class GestureTouchListener implements View.OnTouchListener {
    GestureTouchListener(FragmentInitRunnable runnable) {
        this.runnable = runnable;
    }

    final FragmentInitRunnable runnable;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        runnable.fragment.gestureDetector.onTouchEvent(event);
        return false;
    }
}
