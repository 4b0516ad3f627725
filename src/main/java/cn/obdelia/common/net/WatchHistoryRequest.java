package cn.obdelia.common.net;

/**
 * 频道当前播出的节目
 */
public class WatchHistoryRequest extends BaseRequest {

	private String channel_id;

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

}
