package cn.obdelia.common.net;

/**
 * All four values stay 0 until their setters run; no constructor fills them.
 */
public class CommentListRequest extends BaseRequest {
	private long prog_id;
	private long episode_id;
	private long last_id;
	private int page_size;
	public long getEpisode_id() {
		return episode_id;
	}
	public long getLast_id() {
		return last_id;
	}
	public int getPage_size() {
		return page_size;
	}
	public long getProg_id() {
		return prog_id;
	}
	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}
	public void setLast_id(long last_id) {
		this.last_id = last_id;
	}
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}
	
}
