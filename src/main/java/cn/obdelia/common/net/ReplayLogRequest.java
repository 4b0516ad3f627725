/*
 * Request carrying a string channel id with long program and episode ids, all set through setters;
 * until then chan_id stays null and the ids stay zero.
 */
package cn.obdelia.common.net;

public class ReplayLogRequest extends BaseRequest{
	private String chan_id;

	private long prog_id;

	private long episode_id;


	public String getChan_id() {
		return chan_id;
	}

	public long getEpisode_id() {
		return episode_id;
	}

	public long getProg_id() {
		return prog_id;
	}

	public void setChan_id(String chan_id) {
		this.chan_id = chan_id;
	}

	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}

	
}
