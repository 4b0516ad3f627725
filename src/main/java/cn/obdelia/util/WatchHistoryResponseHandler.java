package cn.obdelia.util;

import cn.obdelia.common.net.WatchHistoryResponse;
import cn.obdelia.datamodel.WatchHistory;

import com.alibaba.fastjson.JSON;
import com.haxor.asynchttp.client.HttpResponseHandler;

/**
 * 取到频道当前节目后把它作为一条观看历史保存，时间为保存的时刻；失败时不记录（api 层只把成功答复的 data 交给它）
 */
final class WatchHistoryResponseHandler extends HttpResponseHandler {
	private final String channelId;

	WatchHistoryResponseHandler(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			WatchHistoryResponse response = JSON.parseObject(content, WatchHistoryResponse.class);
			if (response != null && response.getWatchHistory() != null) {
				WatchHistory history = response.getWatchHistory();
				history.setChannelId(channelId);
				history.setTime(System.currentTimeMillis());
				WatchHistoryStore.save(history);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
