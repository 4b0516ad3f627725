/*
 * Request naming the lottery ticket whose details are fetched, by numeric ticket_id; it has the
 * same shape as LotteryDeleteRequest.
 */
package cn.obdelia.common.net;

/**
 * @FileName: LotteryDetailRequest.java
 * @Description: 获取抽奖
 */
public class LotteryDetailRequest extends BaseRequest {
	private long ticket_id;

	public long getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(long ticket_id) {
		this.ticket_id = ticket_id;
	}
}
