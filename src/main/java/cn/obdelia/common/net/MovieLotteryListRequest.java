/*
 * Request carrying a sort id, last_id, and an int limit for listing movie vouchers; both are 0
 * until set.
 */
package cn.obdelia.common.net;

/**
 * @FileName: MovieLotteryListRequest.java
 * @Description: 电影券列表
 */
public class MovieLotteryListRequest extends BaseRequest{
	private long last_id;//	排序ID
	private int limit;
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
