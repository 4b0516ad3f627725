/*
 * Carries the episode, program and VOD identifiers as strings. Each one is null until its setter
 * runs, and nothing here checks whether they were set.
 */
package cn.obdelia.common.net;

public class VodRecordRequest extends BaseRequest {
	private String episode_id;
	private String prog_id;
	private String vod_id;
	public String getEpisode_id() {
		return episode_id;
	}
	public String getProg_id() {
		return prog_id;
	}
	public String getVod_id() {
		return vod_id;
	}
	public void setEpisode_id(String episode_id) {
		this.episode_id = episode_id;
	}
	public void setProg_id(String prog_id) {
		this.prog_id = prog_id;
	}
	public void setVod_id(String vod_id) {
		this.vod_id = vod_id;
	}
	
}
