/*
 * Empties the search box; SearchTextWatcher then sees empty text, relabels the button and shows
 * the default view.
 */
package cn.obdelia.activity;

import android.view.View;

class SearchClearInputListener implements android.view.View.OnClickListener {
	final SearchActivity activity;

	SearchClearInputListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchBox.setText("");
	}
}
