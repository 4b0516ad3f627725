/*
 * Request holding three long ids (prog_id, schedule_id and episode_id), each zero until set; it
 * has the same fields as ProgramInfoDetailRequest.
 */
package cn.obdelia.common.net;

public class ProgramDetailRequest extends BaseRequest {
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
