/*
 * Item click handler for the search keyword list that runs doSearch with the clicked keyword.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
	final SearchActivity	activity;

	
	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View _v, int arg2, long id) {
		// The row id, not the position, indexes activity.keywords; negative ids do nothing.
		if (id >= 0) {
			String value = activity.keywords.get((int) id);
			activity.doSearch(value);
		}

	}
}
