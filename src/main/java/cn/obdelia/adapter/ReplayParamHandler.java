/*
 * Handles the replay-parameter reply for a row's replay touch. It parses the JSON, shows the
 * program image popup and passes the pause-TV parameters and the channel name to RemoteClient2. It
 * then logs the replay to back/record_back with the channel, episode and program ids and no reply
 * handler. The failure, start and finish callbacks only call the base class.
 */
package cn.obdelia.adapter;

import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.ReplayLogRequest;
import cn.obdelia.common.net.ReplayParamResponse;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteClient2;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReplayParamHandler extends AsyncHttpResponseHandler {
	final ReplayTouchListener holder;
	
	ReplayParamHandler(ReplayTouchListener holder){
		this.holder=holder;
	}
	
	@Override
	public void onFailure(Throwable arg0, String content) {
		super.onFailure(arg0, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			ReplayParamResponse response = JSON.parseObject(content,
					ReplayParamResponse.class);

			PopupMessageHelper.showImagePopup(holder.adapter.context, holder.epg.getEpgName(),
					holder.epg.getImageUrl());
			ChannelInfo channelInfo = ChannelManager.getInstance()
					.getChannelById(String.valueOf(holder.adapter.channelId));
			// If the response data or the channel lookup is null, this throws; the catch only
			// prints the error, so no replay log is sent.
			RemoteClient2.getInstance().onStbEvent(
					response.getData().getPause_tv_params(), channelInfo.getChannelName());
			ReplayLogRequest replayLogRequest = new ReplayLogRequest();
			replayLogRequest.setChan_id(String.valueOf(holder.adapter.channelId));
			replayLogRequest.setEpisode_id(holder.epg.getEpisodeId());
			replayLogRequest.setProg_id(holder.epg.getProgId());
			ApiRequests.send("back/record_back", replayLogRequest, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
