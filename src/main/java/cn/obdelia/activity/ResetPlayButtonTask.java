/*
 * Restores the play controls on CommonVodDetailActivity after playback stops, and only when
 * episodeId is -1. For episodeType "0" the TV button is re-enabled with a label chosen by
 * voucherId; for other types the selection is cleared by selecting index -1.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

class ResetPlayButtonTask implements Runnable {

	final VodControlsListener owner;
	
	ResetPlayButtonTask(VodControlsListener owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		PopupMessageHelper.hideLoading();
		if(owner.activity.episodeId==-1){
			if("0".equals(owner.activity.episodeType)){
				// A non-zero voucherId gives the button the film-ticket label, and zero gives the
				// plain watch-on-TV label.
				if(owner.activity.voucherId!=0){
					owner.activity.tvonButton.setText("用电影票观看");
				}else{
					owner.activity.tvonButton.setText("在电视上观看");
				}
				owner.activity.tvonLayout.setBackgroundResource(R.drawable.sel_program_tvon_bg);
				owner.activity.tvonButton.setClickable(true);
				owner.activity.tvonButton.setEnabled(true);
				owner.activity.tvonButton.setFocusable(true);
			}else{
				CommonVodDetailActivity.doSelectEpisode(owner.activity, -1);
			}
		}
	}

}
