package cn.obdelia.activity;

import android.view.View;

/**
 * The button label, set by SearchTextWatcher, chooses between search and closing the page.
 */
class SearchButtonClickListener implements android.view.View.OnClickListener {
	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// null is passed, as the Enter key does.
		if (activity.searchButton.getText().equals("搜索"))
			activity.doSearch(null);
		else
			activity.closeWithAnimation();
	}
}
