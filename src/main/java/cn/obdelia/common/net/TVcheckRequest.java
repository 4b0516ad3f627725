/*
 * Sends one long check_chan_id for a viewing check; it stays 0 until set.
 */
package cn.obdelia.common.net;

public class TVcheckRequest extends BaseRequest {
	private long check_chan_id;

	public long getCheck_chan_id() {
		return check_chan_id;
	}

	public void setCheck_chan_id(long check_chan_id) {
		this.check_chan_id = check_chan_id;
	}
}
