package cn.obdelia.common.net;

/**
 * All five values stay 0 until their setters run; no constructor fills them.
 */
public class CommentListRequest extends BaseRequest {
	private long prog_id;
	private long episode_id;
	private long last_id;
	private int page_size;
	/**
	 * Paging mode sent with the anchor last_id: 0 on a fresh load, 1 when loading on from the last
	 * comment shown, 2 when pulling down from the first one.
	 */
	private int type;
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
	public int getType() {
		return type;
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
	public void setType(int type) {
		this.type = type;
	}
	
}
