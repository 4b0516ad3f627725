/*
 * Reply wrapping one FriendLookingChannelInfo object read from the JSON key data.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.FriendLookingChannelInfo;

/**
 * 电视端连接状态返回数据
 */
public class STBStatusResponse extends BaseResponse {

	/**
	 * There is no JSONField here, so the property name data itself must match the JSON key.
	 */
	private FriendLookingChannelInfo data;

	public FriendLookingChannelInfo getData() {
		return data;
	}

	public void setData(FriendLookingChannelInfo data) {
		this.data = data;
	}
}
