/*
 * Scrolls CurrentProgramFragment's list to the top, then starts its pull-to-refresh.
 */
package cn.obdelia.fragment;

class SelectEpisodeTask implements Runnable {

	final CurrentProgramFragment fragment;
	
	SelectEpisodeTask(CurrentProgramFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.listView.setSelection(0);
		fragment.listView.setRefreshing(true);
	}
	
}
