/*
 * Takes the player's buffering progress, stores the percent in the fragment's selectedIndex field
 * and reposts resumeTask on the fragment's handler.
 */
package cn.obdelia.fragment;

import com.baidu.cyberplayer.core.BVideoView;

class BufferCacheListener implements BVideoView.OnPlayingBufferCacheListener {

	final ProgramInfoFragment outer;
	
	BufferCacheListener(ProgramInfoFragment i) {
		outer = i;
	}

	@Override
	public void onPlayingBufferCache(int percent) {
		outer.selectedIndex = percent;
		// Removing any pending copy first keeps at most one queued run while buffer updates arrive
		// quickly.
		outer.handler.removeCallbacks(outer.resumeTask);
		outer.handler.post(outer.resumeTask);
	}

}
