/*
 * Request combining a string channel id with int order and flag values and three long ids for
 * program, schedule and episode. All are plain fields set one by one through setters.
 */
package cn.obdelia.common.net;

/**
 * 获取节目预告信息的请求
 *
 */
public class ProgramInfoRequest extends BaseRequest {
	
	private String chan_id;
	
	/**
	 * order and flag are plain ints with no range checks here; each stays zero when left unset.
	 */
	private int order;
	
	private int flag;
	
	private long prog_id;

	private long schedule_id;

	private long episode_id;

	public String getChan_id() {
		return chan_id;
	}

	public long getEpisode_id() {
		return episode_id;
	}

	public int getFlag() {
		return flag;
	}

	public int getOrder() {
		return order;
	}

	public long getProg_id() {
		return prog_id;
	}

	public long getSchedule_id() {
		return schedule_id;
	}

	public void setChan_id(String chan_id) {
		this.chan_id = chan_id;
	}

	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}

	public void setSchedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}
	
	
}
