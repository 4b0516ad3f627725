/*
 * Click handler for the episode grid. Once PlaybackUtil's bind check passes, it marks the tapped
 * cell as selected. It then starts playback with that episode's VOD type and getStbPlayParams
 * value, plus the detail data captured at construction.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.obdelia.common.net.LiveEpisodeDetailResponse;
import cn.obdelia.util.PlaybackUtil;

import totem.util.LogUtil;

/**
 * 单击分集列表的某个项
 *
 */
class EpisodeItemClickListener implements AdapterView.OnItemClickListener {

	final ProgramInfoFragment outer;
	final GridView episodeGrid;
	final LiveEpisodeDetailResponse.MyData detail;
	
	EpisodeItemClickListener(ProgramInfoFragment p, GridView e, LiveEpisodeDetailResponse.MyData d) {
		outer = p;
		episodeGrid = e;
		detail = d;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// If checkBindOrRedirect returns false the click does nothing here. The position indexes
		// outer.episodes directly, so that list has to line up with the grid's items.
		if (PlaybackUtil.checkBindOrRedirect(outer.context)) {
			LogUtil.d("VodDetail", "onItemClick");
			outer.selectEpisode(episodeGrid, position);
			outer.playProgram(outer.episodes.get(position).getVodType(),
					outer.episodes.get(position).getStbPlayParams(), detail);
		}
	}

}
