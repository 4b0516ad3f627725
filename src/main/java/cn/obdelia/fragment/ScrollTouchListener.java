/*
 * Hides the direction background whenever the remote's scroll view is touched. The hide is posted
 * rather than run at once, and false is returned so the ScrollView still receives and scrolls with
 * the event.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ScrollTouchListener implements OnTouchListener {
	final RemoteControlFragment fragment;

	ScrollTouchListener(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		new Handler().post(new HideNavigationRunnable(this));
		return false;
	}
}
