/*
 * When the player finishes, this stops the periodic progress updates and posts fetchTask on the
 * fragment's handler.
 */
package cn.obdelia.fragment;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerCompletionListener implements BVideoView.OnCompletionListener {

	final ProgramInfoFragment outer;
	
	PlayerCompletionListener(ProgramInfoFragment i) {
		outer = i;
	}

	@Override
	public void onCompletion() {
		outer.handler.removeCallbacks(outer.progressTask);
		outer.handler.post(outer.fetchTask);
	}
	
}
