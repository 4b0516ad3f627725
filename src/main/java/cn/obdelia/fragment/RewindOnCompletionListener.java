/*
 * Rewinds the beep player to the start whenever playback ends, so the next start replays the full
 * beep.
 */
package cn.obdelia.fragment;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final BindScanFragment fragment;

	RewindOnCompletionListener(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
