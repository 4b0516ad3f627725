/*
 * Request carrying a service id and a channel number, set either by the two-argument constructor
 * or by setters.
 */
package cn.obdelia.common.net;

public class PlayingProgImgRequest extends BaseRequest {
	private long service_id;
	private long channel_num;

	public PlayingProgImgRequest() {
		super();
	}

	/**
	 * The first argument is stored as service_id; the second goes through setChannel_num, so any
	 * logic added to that setter also runs here.
	 */
	public PlayingProgImgRequest(long channel_code, long channel_num) {
		this.service_id = channel_code;
		setChannel_num(channel_num);
	}

	public long getChannel_num() {
		return channel_num;
	}

	public long getService_id() {
		return service_id;
	}

	public void setChannel_num(long channel_num) {
		this.channel_num = channel_num;
	}

	public void setService_id(long service_id) {
		this.service_id = service_id;
	}

}
