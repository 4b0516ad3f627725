/*
 * Carries one channel_id on top of BaseRequest; being a long, it stays 0 if never set.
 */
package cn.obdelia.common.net;

public class EPGRequest extends BaseRequest {
	private long channel_id;

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
}
