package cn.obdelia.widget;

import cn.obdelia.common.net.PlayHotLinkResponse;
import cn.obdelia.datamodel.PlayHotLink;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Reply to controller/hotlink: the real stream address of a play url that cannot be played
 * directly. It is played at once, with its display url (or the address itself) shown as the
 * source. When no address comes back, the next one of the list is tried.
 */
class BReadTVPlayerHotLinkCallback extends AsyncHttpResponseHandler {
	final BReadTVPlayer player;

	BReadTVPlayerHotLinkCallback(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		PlayHotLink hotLink = null;
		try {
			PlayHotLinkResponse response = JSON.parseObject(content, PlayHotLinkResponse.class);
			if (response != null && response.isSuccess()) {
				hotLink = response.getPlayHotLink();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hotLink == null || StringUtil.isNullOrEmpty(hotLink.getPlayUrl())) {
			player.playNext();
			return;
		}
		String displayUrl = hotLink.getDisplayUrl();
		player.setDisplayUri(StringUtil.isNullOrEmpty(displayUrl) ? hotLink.getPlayUrl() : displayUrl);
		player.videoView.setVideoPath(hotLink.getPlayUrl());
		player.startPlaying();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		player.playNext();
	}
}
