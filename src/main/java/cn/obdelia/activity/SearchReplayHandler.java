/*
 * Handles the replay-parameter reply for one search result. A successful reply shows the program
 * popup, passes the pause_tv params and channel name to RemoteClient2's onStbEvent, then logs the
 * replay via back/record_back.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.ReplayLogRequest;
import cn.obdelia.common.net.ReplayParamResponse;
import cn.obdelia.datamodel.SearchResultProgram;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteClient2;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchReplayHandler extends AsyncHttpResponseHandler {
	final SearchActivity activity;
	final SearchResultProgram program;

	SearchReplayHandler(SearchActivity activity, SearchResultProgram program) {
		this.activity = activity;
		this.program = program;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(int statusCode, String s) {
		super.onSuccess(statusCode, s);
		try {
			ReplayParamResponse response = JSON
					.parseObject(s, ReplayParamResponse.class);
			// Unsuccessful or unparsable replies show nothing; exceptions here are only printed.
			if (response != null && response.isSuccess()) {
				PopupMessageHelper.showImagePopup(activity,
						program.getProgName(), program.getIconUrl());
				// An exception in the channel lookup comes after the popup, so the onStbEvent call
				// and the log request are then skipped.
				String chan_name = ChannelManager.getInstance()
						.getChannelById(program.getChannelId()).getChannelName();
				RemoteClient2.getInstance().onStbEvent(
						response.getData().getPause_tv_params(), chan_name);
				ReplayLogRequest request = new ReplayLogRequest();
				request.setChan_id(program.getChannelId());
				request.setEpisode_id(program.getEpisodeId());
				request.setProg_id(program.getProgId());
				// Sent with a null handler, so its reply is not read here.
				ApiRequests.send("back/record_back", request, null);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
