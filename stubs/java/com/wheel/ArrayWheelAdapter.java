// Stand-in for com.wheel.ArrayWheelAdapter, an item source of the wheel picker widget the app
// carried under com.wheel (not available to this build).
package com.wheel;

import android.content.Context;

/**
 * Shows the elements of an array, each as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;

	/** The context is not needed to show text items; it is taken for the usual adapter shape. */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount() || items[index] == null) {
			return "";
		}
		return items[index].toString();
	}
}
