/*
 * Request pairing a schedule_id with an stb_device_id string; both stay at 0 and null until their
 * setters run.
 */
package cn.obdelia.common.net;

public class ChangeChannelRequest extends BaseRequest {

	private long schedule_id;
	private String stb_device_id;

	public long getSchedule_id() {
		return schedule_id;
	}

	public String getStb_device_id() {
		return stb_device_id;
	}

	public void setSchedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}

	public void setStb_device_id(String stb_device_id) {
		this.stb_device_id = stb_device_id;
	}

}
