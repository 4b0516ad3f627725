/*
 * Request carrying one channel id as a string, set through setChan_id.
 */
package cn.obdelia.common.net;

public class OneChannelProgramRequest extends BaseRequest {
	private String chan_id;

	public String getChan_id() {
		return chan_id;
	}

	public void setChan_id(String chan_id) {
		this.chan_id = chan_id;
	}

}
