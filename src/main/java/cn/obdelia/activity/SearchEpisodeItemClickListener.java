/*
 * Opens the tapped episode of a search result grid once the bind check passes.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.obdelia.datamodel.VodProgEpisode;
import cn.obdelia.util.PlaybackUtil;

import java.util.List;

class SearchEpisodeItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;
	final GridView gridView;
	final List episodes;
	/**
	 * Program id from construction; onItemClick uses this and not its own row id parameter.
	 */
	final long id;
	final String name;
	final String imageUrl;
	final String type;

	SearchEpisodeItemClickListener(SearchActivity activity, GridView gridView,
			List episodes, long id, String name, String imageUrl, String type) {
		this.activity = activity;
		this.gridView = gridView;
		this.episodes = episodes;
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.type = type;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (PlaybackUtil.checkBindOrRedirect((Context) activity)) {
			// Matches at most once, so selectEpisode runs only when position is below the child
			// count. With 6 children, position 2 is selected, while position 8 skips selection but
			// still opens the detail view.
			for (int i = 0; i < gridView.getChildCount(); i++)
				if (position == i)
					activity.selectEpisode(gridView, position, episodes);

			activity.openVodDetail(false, this.id, name, imageUrl, type,
					((VodProgEpisode) episodes.get(position)).getEpisodeId());
		}
	}
}
