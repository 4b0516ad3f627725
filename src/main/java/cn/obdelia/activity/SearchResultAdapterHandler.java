/*
 * Shows the recommendation list, filling its adapter from activity.keywords only while the adapter
 * is empty, so repeated messages add no duplicates.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

class SearchResultAdapterHandler extends Handler {
	final SearchActivity activity;

	SearchResultAdapterHandler(SearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (activity.recommendAdapter.getCount() == 0)
			activity.recommendAdapter.addItems(activity.keywords);
		activity.recommendAdapter.notifyDataSetChanged();
		activity.showRecommendList();
	}
}
