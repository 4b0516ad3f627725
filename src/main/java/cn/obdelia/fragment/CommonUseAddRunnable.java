/*
 * Deferred by ChannelItemClickListener, this finds where the icon should land and flies it there
 * from the tapped cell's location. It then marks the tapped channel as common use and refreshes
 * the grids.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.ImageView;

import totem.util.LogUtil;

class CommonUseAddRunnable implements Runnable {
	/**
	 * Provides the fragment and the category that position indexes into.
	 */
	final ChannelItemClickListener	itemClickListener;
	final int						position;
	final ImageView					view;
	final int[]						location;

	CommonUseAddRunnable(ChannelItemClickListener itemClickListener,
			int position, ImageView view, int[] location) {
		this.itemClickListener = itemClickListener;
		this.position = position;
		this.view = view;
		this.location = location;
	}

	@Override
	public void run() {
		try {
			// The landing point is the first category title, or the drag grid child just after its
			// valid channels when that grid is visible.
			int[] iconLocation = new int[2];
			LogUtil.d("SwitchChannelFragment",  "-------------mCommonUseDragGridView:"
					+ itemClickListener.fragment.dragGridView);
			itemClickListener.fragment.firstCategoryTitle
					.getLocationInWindow(iconLocation);
			if (itemClickListener.fragment.dragGridView.getVisibility() == View.VISIBLE) {
				View mView = itemClickListener.fragment.dragGridView
						.getChildAt(itemClickListener.fragment
								.countValidChannels(0));
				mView.getLocationInWindow(iconLocation);
			}
			itemClickListener.fragment.animateChannelToCommon(
					itemClickListener.category, position, view, location,
					iconLocation);
			// Once marked, later taps on this channel are rejected by the isCommonUse check in the
			// click listener.
			itemClickListener.fragment.findChannelById(
					itemClickListener.fragment.getChannels(
							itemClickListener.category).get(position)
							.getChannelId()).setCommonUse(true);
			LogUtil.d("SwitchChannelFragment",  "-------------childId:" + itemClickListener.fragment
					.getChannels(itemClickListener.category).get(position)
					.getChannelId()
					+ " commonUse:"
					+ itemClickListener.fragment
							.findChannelById(itemClickListener.fragment
									.getChannels(itemClickListener.category)
									.get(position).getChannelId())
							.isCommonUse());
			itemClickListener.fragment.refreshGrids(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
