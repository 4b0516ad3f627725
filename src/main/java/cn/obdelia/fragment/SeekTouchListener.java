/*
 * Turns touch gestures into zoom seek bar steps of 1 per move event, clamped to 0..max. touchState
 * is 0 when idle, 1 for a one-finger vertical drag and 2 for a pinch whose starting spacing
 * exceeds 10. A touch also shows the seek bar layout, and release hides it after 3 s.
 */
package cn.obdelia.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * View 滑动操作变焦
 */
class SeekTouchListener implements View.OnTouchListener {

	SeekTouchListener(TvCheckFragment fragment) {
		lastY = 0;
		currentY = 0;
		owner = fragment;
		defaultVisibility = View.INVISIBLE;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with 0xff drops the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match for any finger.
		switch ((event.getAction() & 0xff)) {
		case MotionEvent.ACTION_DOWN:
			touchState = 1;

			owner.fadeOutHandler.removeMessages(0);
			owner.fadeInHandler.removeMessages(0);
			if (owner.seekBarLayout.getVisibility() == defaultVisibility) {
				owner.fadeInHandler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_UP:
			lastY = 0;

			owner.fadeOutHandler.removeMessages(0);
			if (owner.seekBarLayout.getVisibility() == View.VISIBLE) {
				owner.fadeOutHandler.sendEmptyMessageDelayed(0, 3000L);
			}
			touchState = 0;

			break;
		case MotionEvent.ACTION_MOVE:
			currentY = event.getY();
			// In a pinch, growing spacing raises progress by 1; shrinking or unchanged spacing
			// lowers it by 1.
			if (touchState == 2) {
				float spacing = owner.touchSpacing(event);
				float offset = spacing - lastSpacing;

				int p = owner.zoomSeekBar.getProgress();
				if (offset > 0) {
					p += 1;
				} else {
					p -= 1;
				}
				System.out.println("offset:" + offset);

				if (p < 0) {
					p = 0;
				} else if (p > owner.zoomSeekBar.getMax()) {
					p = owner.zoomSeekBar.getMax();
				}
				owner.zoomSeekBar.setProgress(p);
				lastSpacing = spacing;
			} else if (touchState == 1) {
				// A lastY of 0 marks the first move after down or up, which only records the
				// position. After that, a downward move (positive offset) lowers progress by 1,
				// and an upward move or no motion raises it.
				if (lastY != 0) {
					float offsetY = currentY - lastY;

					int p = owner.zoomSeekBar.getProgress();
					if (offsetY > 0) {
						p -= 1;
					} else {
						p += 1;
					}
					if (p < 0) {
						p = 0;
					} else if (p > owner.zoomSeekBar.getMax()) {
						p = owner.zoomSeekBar.getMax();
					}
					owner.zoomSeekBar.setProgress(p);
				}
				lastY = currentY;

			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpacing = owner.touchSpacing(event);
			if (lastSpacing > 10f) {
				touchState = 2;
			}
			owner.fadeOutHandler.removeMessages(0);
			owner.fadeInHandler.removeMessages(0);
			if (owner.seekBarLayout.getVisibility() == defaultVisibility) {
				owner.fadeInHandler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			owner.fadeOutHandler.removeMessages(0);
			if (owner.seekBarLayout.getVisibility() == View.VISIBLE) {
				owner.fadeOutHandler.sendEmptyMessageDelayed(0, 3000L);
			}
			touchState = 0;
		default:
			break;
		}

		return false;
	}

	float lastY;
	float currentY;
	float lastSpacing;
	int touchState;
	int defaultVisibility;
	final TvCheckFragment owner;
}
