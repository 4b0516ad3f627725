/*
 * Clears search history from storage, from the history layout and from the in-memory list.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.FileUtil;

class SearchClearHistoryListener implements android.view.View.OnClickListener {
	final SearchActivity activity;

	SearchClearHistoryListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.historyLayout.getChildCount() != 1) {
			FileUtil.deleteFile(activity.context, "4");
			// Uses the list size before clear() below; clearing first would remove zero views.
			activity.historyLayout.removeViews(0, activity.searchHistory.size());
			activity.searchHistory.clear();
		}
	}
}
