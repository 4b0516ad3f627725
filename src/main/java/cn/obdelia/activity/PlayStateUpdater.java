/*
 * Applies a playback state report to CommonVodDetailActivity on the UI thread after hiding the
 * loading popup. When playing, it sets vodPlaying and either turns the TV button into a disabled
 * label for episodeType "0" or selects the reported episode. When not playing, it calls
 * playEpisodeIfReady only if episodeId is not -1.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

class PlayStateUpdater implements Runnable {

	final VodControlsListener owner;
	final boolean playing;
	final int position;
	
	PlayStateUpdater(VodControlsListener owner, boolean playing,
			int position) {
		this.owner = owner;
		this.playing = playing;
		this.position = position;
	}

	@Override
	public void run() {
		PopupMessageHelper.hideLoading();
		if(playing){
			owner.activity.vodPlaying = true;
			// The constant-first equals is null-safe, so a null episodeType takes the
			// episode-selection branch.
			if("0".equals(owner.activity.episodeType)){
				owner.activity.tvonButton.setText("正在播放");
				owner.activity.tvonLayout.setBackgroundResource(R.drawable.shape_researve_none_bg);
				owner.activity.tvonButton.setClickable(false);
				owner.activity.tvonButton.setEnabled(false);
			}else{
				CommonVodDetailActivity.doSelectEpisode(owner.activity, position);
			}
		}else{
			if(owner.activity.episodeId !=-1){
				owner.activity.playEpisodeIfReady();
			}
		}
	}

}
