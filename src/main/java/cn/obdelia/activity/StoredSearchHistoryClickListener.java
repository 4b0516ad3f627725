/*
 * Click handler for one stored search-history entry that runs SearchActivity.doSearch with the
 * keyword fixed at construction.
 */
package cn.obdelia.activity;

import android.view.View;

class StoredSearchHistoryClickListener implements View.OnClickListener{
	final SearchActivity activity;
	final String keyword;

	
	StoredSearchHistoryClickListener(SearchActivity activity,String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	public void onClick(View v) {
		activity.doSearch(keyword);
	}
}
