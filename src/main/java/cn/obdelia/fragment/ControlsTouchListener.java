/*
 * Shows the seek bar layout on touch-down and schedules it to hide 3 seconds after the finger
 * lifts, through the fragment's fade-in and fade-out handlers. It returns false, so the view still
 * handles the event.
 */
package cn.obdelia.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控制view 可见
 */
class ControlsTouchListener implements View.OnTouchListener {

	ControlsTouchListener(TvCheckFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.fadeOutHandler.removeMessages(0);
			owner.fadeInHandler.removeMessages(0);
			if (owner.seekBarLayout.getVisibility() == View.INVISIBLE)
				owner.fadeInHandler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_UP:
			owner.fadeOutHandler.removeMessages(0);
			if (owner.seekBarLayout.getVisibility() == View.VISIBLE) {
				owner.fadeOutHandler.sendEmptyMessageDelayed(0, 3000L);
			}
		}

		return false;
	}

	final TvCheckFragment owner;
}
