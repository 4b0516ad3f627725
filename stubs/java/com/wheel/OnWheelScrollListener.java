// Stand-in for com.wheel.OnWheelScrollListener, of the wheel picker widget the app carried under
// com.wheel (not available to this build).
package com.wheel;

/**
 * Told when the user starts dragging a wheel and when the drag ends.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
