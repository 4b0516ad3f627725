/*
 * Opens the detail view in its true mode for a captured program, with -1 as the episode id.
 * SearchVodPlayListener makes the same call for types other than "0".
 */
package cn.obdelia.activity;

import android.view.View;

class SearchLivePlayListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final long id;
	final String name;
	final String imageUrl;
	final String type;

	SearchLivePlayListener(SearchActivity activity, long id, String name,
			String imageUrl, String type) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.type = type;
	}

	public void onClick(View v) {
		activity.openVodDetail(true, id, name, imageUrl, type, -1L);
	}
}
