/*
 * Reacts to player info events. When buffering starts it posts seekBackTask and stops progress
 * updates. When buffering ends it posts refreshTask and restarts progress only while playState is
 * 2. It returns true for every event.
 */
package cn.obdelia.fragment;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerInfoListener implements BVideoView.OnInfoListener {

	final ProgramInfoFragment outer;
	
	PlayerInfoListener(ProgramInfoFragment p) {
		outer = p;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		case 701:
			// 开始缓冲
			outer.handler.post(outer.seekBackTask);
			outer.handler.removeCallbacks(outer.progressTask);
			break;
		case 702:
			// 结束缓冲
			outer.handler.post(outer.refreshTask);
			// In any other playState, progressTask stays stopped after buffering ends.
			if (outer.playState == 2) {
				outer.handler.post(outer.progressTask);
			}
			break;
		}
		return true;
	}
	
}
