/*
 * Returns true for every event, so the empty-VOD layout consumes its touches and views beneath it
 * get none.
 */
package cn.obdelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchBlocker implements View.OnTouchListener {

	EmptyTouchBlocker(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}

	final VodFragment owner;
}
