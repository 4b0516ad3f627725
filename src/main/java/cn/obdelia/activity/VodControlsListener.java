/*
 * Receives playback callbacks from ControlsVodView and moves each onto the UI thread of
 * CommonVodDetailActivity, using ResetPlayButtonTask for a stop and PlayStateUpdater for a
 * playing-state change with its episode index.
 */
package cn.obdelia.activity;

import cn.obdelia.widget.ControlsVodView;

import totem.util.LogUtil;

class VodControlsListener implements ControlsVodView.VodPlayingListener{
	
	final CommonVodDetailActivity activity;
	
	VodControlsListener(CommonVodDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onVodStopped() {
		LogUtil.e("vodbar", "ddddddddddddddddddddddddd");
		activity.runOnUiThread(new ResetPlayButtonTask(this));
	}

	@Override
	public void onVodPlaying(boolean playing, int episode) {
		activity.runOnUiThread(new PlayStateUpdater(this,playing,episode)); 
	}

}
