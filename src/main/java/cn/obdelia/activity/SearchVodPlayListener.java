/*
 * Opens a search result's detail view, choosing the mode by type.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.view.View;

import cn.obdelia.datamodel.VodProgEpisode;
import cn.obdelia.util.PlaybackUtil;

import java.util.List;

class SearchVodPlayListener implements android.view.View.OnClickListener {
	final SearchActivity activity;
	final String type;
	final long id;
	final String name;
	final String imageUrl;
	final List episodes;

	SearchVodPlayListener(SearchActivity activity, String type, long id,
			String name, String imageUrl, List episodes) {
		this.activity = activity;
		this.type = type;
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.episodes = episodes;
	}

	public void onClick(View v) {
		// Type "0" needs the bind check and opens its first episode. Any other type, null
		// included, opens in the true mode with -1 and no bind check.
		if ("0".equals(type)) {
			// episodes must hold at least one entry, as get(0) throws on an empty list.
			if (PlaybackUtil.checkBindOrRedirect((Context) activity))
				activity.openVodDetail(
						false,
						id,
						name,
						imageUrl,
						type,
						((VodProgEpisode) episodes
								.get(0)).getEpisodeId());
		} else {
			activity.openVodDetail(true, id, name, imageUrl, type, -1L);
		}
	}
}
