/*
 * Response for watch history; its single WatchHistory object comes from the JSON key data through
 * the JSONField name.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.WatchHistory;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取观看历史接口
 */
public class WatchHistoryResponse extends BaseResponse{
	@JSONField(name = "data")
	private WatchHistory watchHistory;

	public WatchHistory getWatchHistory() {
		return watchHistory;
	}

	public void setWatchHistory(WatchHistory watchHistory) {
		this.watchHistory = watchHistory;
	}

	

	
}
