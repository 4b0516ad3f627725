/*
 * Reacts only to single taps; every other gesture is ignored and returns false. A tap exits edit
 * mode when loaded is set and clears the common-use flag for each valid first-list channel. It
 * then refreshes the grids and syncs the common-use channels.
 */
package cn.obdelia.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import totem.util.StringUtil;

class SwitchChannelGestureListener implements GestureDetector.OnGestureListener {
	final SwitchChannelFragment	fragment;

	SwitchChannelGestureListener(SwitchChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (fragment.loaded) {
			fragment.exitEditMode();
			fragment.loaded = false;
		}
		// Each id is checked in getChannels(0), but the flag is cleared through
		// getCommonUseChannels() at the same index i. For example, 3 valid channels touch indices
		// 0 to 2.
		for (int i = 0; i < fragment.countValidChannels(0); i++) {
			if (!StringUtil.isNullOrEmpty(fragment.getChannels(0).get(i)
					.getChannelId())) {
				fragment.findChannelById(fragment.getCommonUseChannels().get(i)
						.getChannelId()).setCommonUse(false);
			}
		}
		fragment.refreshGrids(true);
		fragment.syncCommonUseChannels();
		// Returning false leaves the tap unconsumed.
		return false;
	}

}
