/*
 * Countdown callbacks for the TV-on button. Each tick shows the remaining seconds and keeps the
 * button unclickable. On finish, the next step depends on the fragment's checkType, and a reset
 * hides the countdown.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.util.CountdownTimer;

/**
 * 收听的CountDown
 *
 */
class VolumeGestureListener implements CountdownTimer.TimerCallback {

	final ProgramInfoFragment outer;
	
	VolumeGestureListener(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void onDetached() {
		// DO NOTHING
	}

	@Override
	public void onSecondsChanged(int seconds) {
		if (outer.countdownText.getVisibility() != View.VISIBLE) {
			outer.countdownText.setVisibility(View.VISIBLE);
		}
		outer.countdownText.setText(String.valueOf(seconds));
		outer.tvonLayout.setClickable(false);
	}

	@Override
	public void onRotationChanged(float rotation) {
		// DO NOTHING
	}

	@Override
	public void onFinished() {
		// Type 1 runs the coin animation and does not re-enable the button here. Type 2 requests
		// check-coin with true and re-enables it. Any other type leaves the button unclickable.
		if (outer.checkType == 1) {
			outer.showCoinAnimation();
		} else if (outer.checkType == 2) {
			outer.requestCheckCoin(true);
			outer.tvonLayout.setClickable(true);
		}
		outer.countdownText.setVisibility(View.GONE);
	}

	@Override
	public void onReset() {
		outer.hideCountdown();
	}
	
}
