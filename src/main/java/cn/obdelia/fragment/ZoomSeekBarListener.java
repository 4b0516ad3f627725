/*
 * Sets camera zoom to seek bar progress plus one on every change, whether from the user or from
 * SeekTouchListener's setProgress calls, so progress 0 gives zoom 1.
 */
package cn.obdelia.fragment;

import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	ZoomSeekBarListener(TvCheckFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		owner.cameraFragment.setCameraZoom(progress + 1);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	final TvCheckFragment owner;
}
