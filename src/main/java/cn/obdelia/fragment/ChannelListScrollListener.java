/*
 * Pauses image loading while the list flings and resumes it when scrolling stops. While the list
 * is moving, it also records the first visible row in the controller's scrollPosition.
 */
package cn.obdelia.fragment;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import totem.widget.PullRefreshListView;

class ChannelListScrollListener implements PullRefreshListView.ScrollListener {
	int							scrollState;
	int							lastFirstVisibleItem;
	final CurrentProgramFragment	controller;

	ChannelListScrollListener(CurrentProgramFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		// The values 0 and 2 are AbsListView's idle and fling states. Touch scrolling (1) leaves
		// the loader as it is.
		if (scrollState == 0) {
			ImageLoader.getInstance().resume();
		} else if (scrollState == 2) {
			ImageLoader.getInstance().pause();
		}
		if (scrollState != this.scrollState) {
			this.scrollState = scrollState;
		}
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The position is recorded only while the list is not idle.
		if (scrollState != 0) {
			controller.scrollPosition = view.getFirstVisiblePosition();
		}
		if (lastFirstVisibleItem != firstVisibleItem) {
			lastFirstVisibleItem = firstVisibleItem;
		}
	}
}
