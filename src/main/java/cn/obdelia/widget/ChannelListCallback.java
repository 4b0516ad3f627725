package cn.obdelia.widget;

import cn.obdelia.common.net.PlayChannelListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to controller/all_play_urls: the channels the player can play, each with its play urls.
 * They replace the player's list, and the channel panel opens on them.
 */
class ChannelListCallback extends AsyncHttpResponseHandler {
	final VReadTVPlayer player;

	ChannelListCallback(VReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			PlayChannelListResponse response = JSON.parseObject(content, PlayChannelListResponse.class);
			if (response == null) {
				return;
			}
			if (response.isSuccess() && response.getPlayChannels() != null) {
				player.channels.clear();
				player.channels.addAll(response.getPlayChannels());
				player.setupChannelList();
			} else {
				PopupMessageHelper.showMessageToast(player.context, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
