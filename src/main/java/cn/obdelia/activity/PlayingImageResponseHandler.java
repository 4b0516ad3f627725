/*
 * Handles the reply about the program playing on the serviceId given at construction. It parses
 * the JSON and copies the episode, schedule, program, channel and service ids into the activity's
 * currentProgram. It then shows the recommend popup with tkgNum and voteNum, and loads imageUrl
 * with a PlayingImageLoadingListener. Any exception on the way is printed and the later steps are
 * skipped, so currentProgram can be left partly updated.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.PlayingProgImgResponse;
import cn.obdelia.util.ChannelManager;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

class PlayingImageResponseHandler extends AsyncHttpResponseHandler {
	final HomePageActivity activity;
	final String imageUrl;
	final String serviceId;

	PlayingImageResponseHandler(HomePageActivity activity, String serviceId, String imageUrl) {
		super();
		this.activity = activity;
		this.serviceId = serviceId;
		this.imageUrl = imageUrl;
	}

	/**
	 * The empty override means the superclass's start handling does not run.
	 */
	public void onStart() {
	}

	public void onSuccess(String content) {
		try {
			PlayingProgImgResponse response = JSON.parseObject(content, PlayingProgImgResponse.class);
			if(response.isSuccess()) {
				activity.currentProgram.setEpisodeId(response.getProgInfo().getEpisodeId());
				activity.currentProgram.setScheduleId(response.getProgInfo().getScheduleId());
				activity.currentProgram.setProgramdId(response.getProgInfo().getProgId());
				// The channel id comes from ChannelManager as a String and is parsed to long. A
				// non-numeric id throws NumberFormatException, which is caught below after the
				// first three fields are already set.
				activity.currentProgram.setChannelId(Long.parseLong(ChannelManager.getInstance().getChannelByServiceId(this.serviceId).getChannelId()));
				activity.currentProgram.setServiceId(this.serviceId);
				int tkgNum = response.getProgInfo().getTkgNum();
				int voteNum = response.getProgInfo().getVoteNum();
				activity.showRecommendPopup(this.serviceId, tkgNum, voteNum);
				ImageLoader.getInstance().loadImage(this.imageUrl, new PlayingImageLoadingListener(this));
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
