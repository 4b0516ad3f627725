/*
 * Routes touches on the video player to the activity's gesture detector. For touches the detector
 * does not handle, it hides the sound control when the finger lifts.
 */
package cn.obdelia.abjs;

import android.view.MotionEvent;
import android.view.View;

import totem.util.LogUtil;

    /**
     * 视频播放窗体触屏监听器
     */
    class PlayerTouchListener implements View.OnTouchListener {
        final ProgramInfoOldActivity activity;

        PlayerTouchListener(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = activity.gestureDetector.onTouchEvent(event);
            LogUtil.d(handled + "");
            if (!handled) {
                // ACTION_MASK strips the pointer-index bits, so an ACTION_UP is recognised
                // whatever pointer data the action carries.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        activity.hideSoundControl();
                        break;
                }
            }
            // Always true, so the view consumes the whole touch stream, including events nobody
            // handled.
            return true;
        }
    }
