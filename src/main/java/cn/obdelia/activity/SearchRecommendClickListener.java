/*
 * Searches for the recommended keyword at a fixed index.
 */
package cn.obdelia.activity;

import android.view.View;

class SearchRecommendClickListener implements android.view.View.OnClickListener {
	final SearchRecommendHandler owner;
	final int position;

	SearchRecommendClickListener(SearchRecommendHandler owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		// The keyword is read at click time, so a refilled keyword list yields whatever now sits
		// at this index.
		owner.activity.doSearch(
				owner.activity.keywords.get(position).toString());
	}
}
