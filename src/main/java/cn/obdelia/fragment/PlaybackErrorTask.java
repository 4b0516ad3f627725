/*
 * On a playback error this logs the error and hides the buffer-percent text, so a stale percentage
 * does not stay on screen.
 */
package cn.obdelia.fragment;

import android.view.View;

import totem.util.LogUtil;

/**
 * 播放出错的场合
 *
 */
class PlaybackErrorTask implements Runnable {

	final ProgramInfoFragment outer;
	
	PlaybackErrorTask(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		LogUtil.e("onError", "onError");
		outer.cachePercentText.setVisibility(View.INVISIBLE);
	}

}
