/*
 * Maps the volume seek bar straight onto the music stream. The progress value is passed unchanged
 * as the stream volume index, so the bar's range has to match the stream's volume range.
 */
package cn.obdelia.fragment;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Seekbar的监听器
 *
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ProgramInfoFragment outer;
	
	VolumeSeekBarListener(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Flag 0 changes the volume without showing system volume UI. The change is applied
		// whether or not the user moved the bar, since fromUser is not checked.
		outer.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// DO NOTHING
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// DO NOTHING
	}

}
