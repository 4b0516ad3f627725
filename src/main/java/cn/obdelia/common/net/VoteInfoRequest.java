/*
 * Asks for vote info on one program episode. Because it declares its only constructor, every
 * instance starts with both ids given, and setters can change them later.
 */
package cn.obdelia.common.net;

public class VoteInfoRequest extends BaseRequest {
     long prog_id;
     long episode_id;
     
     public VoteInfoRequest(long prog_id, long episode_id) {
		this.prog_id = prog_id;
		this.episode_id = episode_id;
	}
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
