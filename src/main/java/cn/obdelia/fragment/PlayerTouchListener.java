/*
 * Passes touches on the player to the fragment's gesture detector. If the detector does not
 * consume the event, a finger-up hides the sound controls.
 */
package cn.obdelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {

	final ProgramInfoFragment outer;
	
	PlayerTouchListener(ProgramInfoFragment i) {
		outer = i;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (outer.gestureDetector.onTouchEvent(event))
			return true;
		// 处理手势结束
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			outer.hideSoundControls();
			break;
		}
		// Returning true in every case means this view consumes all touches it receives.
		return true;
	}
	
}
