/*
 * While loading, this swaps the progress-time row for the buffer-percent text; HideBufferingTask
 * and PlaybackErrorTask hide that text again.
 */
package cn.obdelia.fragment;

import android.view.View;

/**
 * 显示加载条
 *
 */
class ShowLoadingTask implements Runnable {

	final ProgramInfoFragment outer;
	
	ShowLoadingTask(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		outer.progressTimeLayout.setVisibility(View.INVISIBLE);
		outer.cachePercentText.setVisibility(View.VISIBLE);
	}

}
