/*
 * Receives playback callbacks from ControlsVodView. A playing update posts an EpisodeSelectionTask
 * to the fragment's handler, carrying the 1-based episode number and the playing flag, so the grid
 * changes run there. A stop is only logged.
 */
package cn.obdelia.fragment;

import android.widget.GridView;

import cn.obdelia.widget.ControlsVodView;

import totem.util.LogUtil;

/**
 * 分集的时候的回调处理
 *
 */
class EpisodeSelectionListener implements ControlsVodView.VodPlayingListener {

	final ProgramInfoFragment outer;
	final GridView episodeGrid;
	
	EpisodeSelectionListener(ProgramInfoFragment o, GridView g) {
		outer = o;
		episodeGrid = g;
	}

	@Override
	public void onVodStopped() {
		LogUtil.d(outer.TAG, "正在看   没有看");
	}

	@Override
	public void onVodPlaying(boolean b, int i) {
		LogUtil.d(outer.TAG, "正在看的集数=" + i);
		outer.handler.post(new EpisodeSelectionTask(this, i, b));
	}
	
}
