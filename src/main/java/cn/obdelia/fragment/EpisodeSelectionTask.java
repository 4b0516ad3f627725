/*
 * Runs on the fragment's handler and moves the grid selection to the episode the player reports.
 */
package cn.obdelia.fragment;

import android.widget.BaseAdapter;

class EpisodeSelectionTask implements Runnable {

	final EpisodeSelectionListener listener;
	final int episode;
	final boolean playing;
	
	EpisodeSelectionTask(EpisodeSelectionListener e, int i, boolean b) {
		listener = e;
		episode = i;
		playing = b;
	}

	@Override
	public void run() {
		// Player numbers are 1-based and grid positions are 0-based, so episode 3 selects position
		// 2. When playing is false nothing changes.
		int i = episode-1;
		if (playing) {
			listener.outer.selectEpisode(listener.episodeGrid, i);
			listener.outer.selectedEpisodeIndex = i;
			((BaseAdapter)listener.episodeGrid.getAdapter()).notifyDataSetChanged();
		}
	}
	
}
