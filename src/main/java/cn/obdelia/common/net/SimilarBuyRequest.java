/*
 * Request holding a page size, an optional last_id, and episode and program ids; the primitives
 * default to 0.
 */
package cn.obdelia.common.net;

public class SimilarBuyRequest extends BaseRequest {

	private int page_size;
	/**
	 * A boxed Long, so last_id can be null, unlike the primitive fields, which default to 0.
	 */
	private Long last_id;
	

	public Long getLast_id() {
		return last_id;
	}

	public void setLast_id(Long last_id) {
		this.last_id = last_id;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	private long episodeId;

	private long progId;

	public long getEpisodeId() {
		return episodeId;
	}

	public long getProgId() {
		return progId;
	}

	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	public void setProgId(long progId) {
		this.progId = progId;
	}

}
