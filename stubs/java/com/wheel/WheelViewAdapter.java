// Stand-in for com.wheel.WheelViewAdapter, the item source of the wheel picker widget the app
// carried under com.wheel (not available to this build).
package com.wheel;

/**
 * The items a WheelView shows, as text.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	CharSequence getItemText(int index);
}
