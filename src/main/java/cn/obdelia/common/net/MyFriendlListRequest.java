/*
 * Paging request for the friend list: last_id holds the last friend id of the current page, and
 * page_size is an int; both are set through the two-value constructor or the setters.
 */
package cn.obdelia.common.net;

/**
 * @FileName: MyFriendlListRequest.java
 * @Description: 获取我的好友列表
 */
public class MyFriendlListRequest extends BaseRequest {
	private long last_id;// 当前页最后好友ID
	private int page_size;

	/**
	 * The no-argument form leaves both values at 0.
	 */
	public MyFriendlListRequest() {
	}

	public MyFriendlListRequest(long last_id, int page_size) {
		this.last_id = last_id;
		this.page_size = page_size;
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
