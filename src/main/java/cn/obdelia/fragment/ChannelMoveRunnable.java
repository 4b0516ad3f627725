/*
 * A deferred step that finds where a channel icon should land, starts its animation into the
 * common list, and then refreshes the grids.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.ImageView;

class ChannelMoveRunnable implements Runnable {
	final SwitchChannelFragment	fragment;
	final int					category;
	final int					position;
	final ImageView				view;
	final int[]					location;

	ChannelMoveRunnable(SwitchChannelFragment fragment, int category,
			int position, ImageView view, int[] location) {
		this.fragment = fragment;
		this.category = category;
		this.position = position;
		this.view = view;
		this.location = location;
	}

	@Override
	public void run() {
		try {
			int[] iconLocation = new int[2];
			// The target defaults to the first category title. If the drag grid is visible, the
			// child just after its valid channels is used instead, for example child 3 when there
			// are 3 valid channels.
			fragment.firstCategoryTitle.getLocationInWindow(iconLocation);
			if (fragment.dragGridView.getVisibility() == View.VISIBLE) {
				View mView = fragment.dragGridView.getChildAt(fragment
						.countValidChannels(0));
				mView.getLocationInWindow(iconLocation);
			}
			fragment.animateChannelToCommon(category, position, view, location,
					iconLocation);
			fragment.refreshGrids(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
