// Stand-in for com.wheel.OnWheelChangedListener, of the wheel picker widget the app carried under
// com.wheel (not available to this build).
package com.wheel;

/**
 * Told when a wheel's current item changes, from a drag or from setCurrentItem.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
