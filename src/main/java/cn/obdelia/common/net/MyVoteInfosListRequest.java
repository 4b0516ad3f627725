/*
 * Request built with last_id and limit in one constructor call; the setters can change either
 * value afterwards.
 */
package cn.obdelia.common.net;

public class MyVoteInfosListRequest extends BaseRequest{
	long last_id;
	int limit;
	/**
	 * This is the class's only constructor, so every instance starts with both values supplied.
	 */
	public MyVoteInfosListRequest(long last_id, int limit) {
		super();
		this.last_id = last_id;
		this.limit = limit;
	}
	public long getLast_id() {
		return last_id;
	}
	public int getLimit() {
		return limit;
	}
	public void setLast_id(long last_id) {
		this.last_id = last_id;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
}
