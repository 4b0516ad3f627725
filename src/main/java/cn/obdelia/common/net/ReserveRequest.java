/*
 * Sends a long schedule_id, 0 by default, and a String stb_device_id, null by default, along with
 * whatever BaseRequest holds.
 */
package cn.obdelia.common.net;

/**
 * 订阅预约节目，取消提醒
 */
public class ReserveRequest extends BaseRequest {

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
