/*
 * Request carrying a single long schedule_id, which stays zero until setSchedule_id is called.
 */
package cn.obdelia.common.net;

public class ReplayParamRequest extends BaseRequest{

	/**
	 * 请求回放参数
	 */
	private long schedule_id;

	public long getSchedule_id() {
		return schedule_id;
	}

	public void setSchedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}

	
}
