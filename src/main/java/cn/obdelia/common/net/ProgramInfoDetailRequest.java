/*
 * Request with prog_id, schedule_id and episode_id as longs, each defaulting to zero until its
 * setter is called. It has the same field set as ProgramDetailRequest.
 */
package cn.obdelia.common.net;

/**
 * 请求获取ProgramInfo中的详细信息
 *
 */
public class ProgramInfoDetailRequest extends BaseRequest {
	private long prog_id;

	private long schedule_id;

	private long episode_id;

	public long getEpisode_id() {
		return episode_id;
	}

	public long getProg_id() {
		return prog_id;
	}

	public long getSchedule_id() {
		return schedule_id;
	}

	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}

	public void setSchedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}
}
