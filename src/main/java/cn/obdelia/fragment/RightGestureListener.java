/*
 * Handles gestures on the right arrow button. A press sets the background angle to 180, vibrates,
 * rotates the background and sends the right key. A tap, scroll or fling each posts its own
 * runnable, built with this listener, on a new handler.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PlaybackUtil;

import com.umeng.analytics.MobclickAgent;

class RightGestureListener implements GestureDetector.OnGestureListener {
	final RemoteControlFragment fragment;

	RightGestureListener(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		new Handler().post(new FadeHideRunnable(this));
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		new Handler().post(new FadeHideRunnableTwo(this));
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		new Handler().post(new FadeHideRunnableThree(this));
		return false;
	}

	/**
	 * targetAngle is set before showNavigation so the rotation ends at right. The key is sent on
	 * press, and only when the bind check passes, with the analytics event after it.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		fragment.targetAngle = 180;
		fragment.vibrateIfEnabled();
		fragment.showNavigation();

		if (PlaybackUtil.checkBindOrRedirect((Context) fragment
				.getActivity())) {
			fragment.sendKey(RemoteController.getRightKey(), "");
			MobclickAgent.onEvent(fragment.context, "remote_control", "right");
		}
		return true;
	}
}
