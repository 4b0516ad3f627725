/*
 * Carries a channel id and a program id, where chan_id is a String and prog_id is a long. Callers
 * holding a numeric channel id must turn it into text first.
 */
package cn.obdelia.common.net;

/**
 * 连续剧
 */
public class GetEpisodesRequest extends BaseRequest {
	private String chan_id;
	private long prog_id;

	public String getChan_id() {
		return chan_id;
	}

	public long getProg_id() {
		return prog_id;
	}

	public void setChan_id(String chan_id) {
		this.chan_id = chan_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}

}
