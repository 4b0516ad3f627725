/*
 * Paged request sending last_id and page_size; the two-argument constructor fills both, while the
 * no-argument one leaves them at 0 for setters.
 */
package cn.obdelia.common.net;

public class ConsumeDetailListRequest extends BaseRequest {

	private long last_id;
	private int page_size;

	public ConsumeDetailListRequest(long last_id, int page_size) {
		super();
		this.last_id = last_id;
		this.page_size = page_size;
	}

	public ConsumeDetailListRequest() {
		super();
	}

	public long getLast_id() {
		return last_id;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setLast_id(long last_id) {
		this.last_id = last_id;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
}
