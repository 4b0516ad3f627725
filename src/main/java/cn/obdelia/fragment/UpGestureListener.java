/*
 * Handles gestures on the up arrow button. A press sets the background angle to 90, vibrates,
 * rotates the background and sends the up key. A later tap, scroll or fling posts a runnable that
 * clears the animation and makes the background invisible.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PlaybackUtil;

import com.umeng.analytics.MobclickAgent;

class UpGestureListener implements GestureDetector.OnGestureListener {
	final RemoteControlFragment fragment;

	UpGestureListener(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		new Handler().post(new UpTapRunnable(this));
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		new Handler().post(new UpScrollRunnable(this));
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		new Handler().post(new UpFlingRunnable(this));
		return false;
	}

	/**
	 * Sets the angle first because showNavigation rotates from previousAngle to targetAngle, here
	 * ending at 90. The up key and its analytics event follow only when the bind check passes.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		fragment.targetAngle = 90;
		fragment.vibrateIfEnabled();
		fragment.showNavigation();

		if (PlaybackUtil.checkBindOrRedirect((Context) fragment.getActivity())) {
			fragment.sendKey(RemoteController.getUpKey(), "");
			MobclickAgent.onEvent(fragment.context, "remote_control", "up");
		}
		return true;
	}
}
