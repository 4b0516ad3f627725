/*
 * Searches with the hint at the tapped position, so activity.hints must stay in the same order as
 * the list's rows.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchHistoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		String hint = activity.hints.get(position);
		activity.doSearch(hint);
	}
}
