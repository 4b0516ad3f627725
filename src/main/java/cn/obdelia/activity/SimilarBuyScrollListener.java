package cn.obdelia.activity;

import android.widget.AbsListView;

class SimilarBuyScrollListener implements AbsListView.OnScrollListener {


	final SimilarBuyActivity activity;


	SimilarBuyScrollListener(SimilarBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops on the last item while loading is set, the next page is requested
		// and hasMore is cleared.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			int index = view.getLastVisiblePosition();
			if (index == view.getCount() - 1) {
				if (activity.loading) {
					activity.loadGoods();
					activity.hasMore = false;
				}
			}
		}
	}
}
