/*
 * Request holding three numbers, check_type, schedule_id and check_setup_id, which default to 0
 * and are filled only by setters, since no constructor takes them.
 */
package cn.obdelia.common.net;

public class CheckCoinRequest extends BaseRequest {
	
	private int check_type;
	private long schedule_id;
	private long check_setup_id;

	public long getCheck_setup_id() {
		return check_setup_id;
	}

	public int getCheck_type() {
		return check_type;
	}

	public long getSchedule_id() {
		return schedule_id;
	}

	public void setCheck_setup_id(long check_setup_id) {
		this.check_setup_id = check_setup_id;
	}

	public void setCheck_type(int check_type) {
		this.check_type = check_type;
	}

	public void setSchedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}

}
