/*
 * Request holding last_id and page_size; both stay zero until their setters are called.
 */
package cn.obdelia.common.net;

public class MyLuckyListRequest extends BaseRequest{
	private long last_id;
	private int page_size;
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
