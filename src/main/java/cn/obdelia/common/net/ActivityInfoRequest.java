/*
 * Request adding a single chan_id, set at construction, to the fields BaseRequest supplies.
 */
package cn.obdelia.common.net;

public class ActivityInfoRequest extends BaseRequest {
	private long chan_id;

	public ActivityInfoRequest(long chan_id) {
		super();
		this.chan_id = chan_id;
	}

	public long getChan_id() {
		return chan_id;
	}

	public void setChan_id(long chan_id) {
		this.chan_id = chan_id;
	}

}
