/*
 * Sends every touch on the video area to the activity's gestureDetector. An ACTION_UP the detector
 * does not consume restarts the control timer. Returning true consumes the whole touch stream.
 */
package cn.obdelia.abjs;

import android.view.MotionEvent;
import android.view.View;

import totem.util.LogUtil;

class VodTouchListener implements View.OnTouchListener {

    VodTouchListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = activity.gestureDetector.onTouchEvent(event);
        LogUtil.d(consumed + "");
        if (!consumed) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    activity.resetControlTimer();
                    break;
            }
        }

        return true;
    }
}
