/*
 * Carries a program id, an episode type and an episode id on top of BaseRequest, all set at once
 * through the constructor.
 */
package cn.obdelia.common.net;

public class GetVodPlayParamsRequest extends BaseRequest{
	private long prog_id;
	private int episode_type;
	private long episode_id;
	
	public long getEpisode_id() {
		return episode_id;
	}
	public int getEpisode_type() {
		return episode_type;
	}
	public long getProg_id() {
		return prog_id;
	}
	
	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}
	public void setEpisode_type(int episode_type) {
		this.episode_type = episode_type;
	}
	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}
	/**
	 * This is the only constructor, so there is no no-arg one. Arguments go in the order program
	 * id, episode type, episode id.
	 */
	public GetVodPlayParamsRequest(long prog_id, int episode_type,
			long episode_id) {
		this.prog_id = prog_id;
		this.episode_type = episode_type;
		this.episode_id = episode_id;
	}
	
}
