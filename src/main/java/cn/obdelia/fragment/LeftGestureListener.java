/*
 * Handles gestures on the left arrow button. A press sets the background angle to 0, vibrates,
 * rotates the background and sends the left key. A later tap, scroll or fling posts a runnable
 * that clears the background's animation and makes it invisible.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PlaybackUtil;

import com.umeng.analytics.MobclickAgent;

class LeftGestureListener implements GestureDetector.OnGestureListener {
	final RemoteControlFragment fragment;

	LeftGestureListener(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		new Handler().post(new LeftTapRunnable(this));
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		new Handler().post(new LeftScrollRunnable(this));
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		new Handler().post(new LeftFlingRunnable(this));
		return false;
	}

	/**
	 * The angle must be set before showNavigation, which rotates from the previous angle to it.
	 * The left key is sent only if the bind check passes, and the analytics event follows the
	 * send.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		fragment.targetAngle = 0;
		fragment.vibrateIfEnabled();
		fragment.showNavigation();
		if (PlaybackUtil.checkBindOrRedirect((Context) fragment
				.getActivity())) {
			fragment.sendKey(RemoteController.getLeftKey(), "");
			MobclickAgent.onEvent(fragment.context, "remote_control", "left");
		}
		return true;
	}
}
