/*
 * Holds two long ids, episode_id and prog_id, for the replay schedule list request; each stays 0
 * until its setter is called.
 */
package cn.obdelia.common.net;

/**
 * 回看节目的列表请求参数
 */
public class ReplayScheduleRequest extends BaseRequest {
	/**
	 * 集id
	 */
	private long episode_id;
	/**
	 * 剧id
	 */
	private long prog_id;

	public long getEpisode_id() {
		return episode_id;
	}

	public long getProg_id() {
		return prog_id;
	}

	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}

}
