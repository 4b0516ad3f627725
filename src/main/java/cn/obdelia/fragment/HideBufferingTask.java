/*
 * Hides the top background image and the buffer-percent text, which PlaybackCompletedTask and
 * ShowLoadingTask make visible.
 */
package cn.obdelia.fragment;

import android.view.View;

class HideBufferingTask implements Runnable {
	
	final ProgramInfoFragment outer;
	
	HideBufferingTask(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		outer.topBgImage.setVisibility(View.INVISIBLE);
		outer.cachePercentText.setVisibility(View.INVISIBLE);
	}

}
