/*
 * Reruns a search with the keyword fixed at construction, unlike the search button, which passes
 * null.
 */
package cn.obdelia.activity;

import android.view.View;

class SearchHistoryClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final String keyword;

	SearchHistoryClickListener(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	public void onClick(View v) {
		activity.doSearch(keyword);
	}
}
