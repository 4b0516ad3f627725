/*
 * Toggles video playback on each tap: a playing video is paused and shows the play icon; otherwise
 * playback starts and hideControlsTask is scheduled 5000 ms later.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;

class PlayToggleClickListener implements View.OnClickListener {
	final ProgramInfoFragment fragment;

	PlayToggleClickListener(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.videoView.isPlaying()) {
			fragment.pausePlayback();
			fragment.playButton.setImageResource(R.drawable.icon_videoview_player_play);
		} else {
			fragment.startPlayback();
			fragment.handler.postDelayed(fragment.hideControlsTask, 5000);
		}
	}
}
