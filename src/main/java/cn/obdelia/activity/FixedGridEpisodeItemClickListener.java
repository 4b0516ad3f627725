/*
 * Handles a tap on an episode in the grid by stopping when PlaybackUtil.checkBindOrRedirect
 * returns false, and otherwise selecting the tapped episode and sending its vod type and play
 * parameters as a remote command.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.util.PlaybackUtil;

import totem.util.LogUtil;

/**
 * 选集点击
 */
class FixedGridEpisodeItemClickListener implements AdapterView.OnItemClickListener {
	
	final CommonVodDetailActivity activity;
	
	FixedGridEpisodeItemClickListener(CommonVodDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(!PlaybackUtil.checkBindOrRedirect((Context) activity)){
			return;
		}
		LogUtil.d("VodDetail","onItemClick");
		// Tapping the episode already at selectedIndex does nothing, so the same command is not
		// sent again.
		if(position!=activity.selectedIndex){
			CommonVodDetailActivity.doSelectEpisode(activity, position);
			CommonVodDetailActivity.doSendRemoteCommand(activity, activity.progName,activity.episodes.get(position).getVodType(),activity.episodes.get(position).getStbPlayParams());
		}
	}
}
