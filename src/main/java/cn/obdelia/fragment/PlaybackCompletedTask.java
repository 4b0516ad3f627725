/*
 * Resets the player UI when playback ends. It restores the play icon, cancels the pending
 * auto-hide of the controls, shows the cover image and controls, and removes the video view from
 * layout. In landscape the title is shown too.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;

import totem.util.LogUtil;

class PlaybackCompletedTask implements Runnable {
	
	final ProgramInfoFragment outer;
	
	PlaybackCompletedTask(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		LogUtil.e("Complete", "player Completed");
		outer.playButton.setImageResource(R.drawable.icon_videoview_player_play);
		// Cancelling hideControlsTask keeps the controls from fading out right after they are
		// shown here.
		outer.handler.removeCallbacks(outer.hideControlsTask);
		outer.topBgImage.setVisibility(View.VISIBLE);
		outer.bottomControls.setVisibility(View.VISIBLE);
		outer.videoView.setVisibility(View.GONE);
		if (outer.landscape) {
			outer.titleText.setVisibility(View.VISIBLE);
		}
	}

}
