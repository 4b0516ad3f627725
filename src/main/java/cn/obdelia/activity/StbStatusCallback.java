package cn.obdelia.activity;

import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.STBStatusResponse;
import cn.obdelia.datamodel.FriendLookingChannelInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Shows what the friend's set-top box is playing, when the screen was opened without a channel.
 * Without an answer the channel line says the box is offline.
 */
class StbStatusCallback extends AsyncHttpResponseHandler {

	final FriendDetailActivity activity;

	StbStatusCallback(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.channelView.setText("机顶盒不在线");
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		STBStatusResponse response = null;
		try {
			response = JSON.parseObject(content, STBStatusResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response == null || !response.isSuccess() || response.getData() == null) {
			activity.channelView.setText("机顶盒不在线");
			return;
		}
		FriendLookingChannelInfo info = response.getData();
		if (StringUtil.isNullOrEmpty(info.getChannel_name())) {
			// No channel: the server's message says what the box is doing instead.
			activity.channelView.setText(StringUtil.isNullOrEmpty(info.getMessage()) ? "机顶盒不在线" : info.getMessage());
		} else {
			activity.channelView.setText(info.getChannel_name());
			activity.url = info.getChannel_image_url_m();
			BaseActivity.imageLoader.displayImage(activity.url, activity.channelIcon);
		}
	}
}
