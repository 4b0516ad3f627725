/*
 * Request naming the lottery ticket to delete by its numeric ticket_id, which is 0 until set.
 */
package cn.obdelia.common.net;

/**
 * @FileName: LotteryDeleteRequest.java
 * @Description: 删除抽奖
 */
public class LotteryDeleteRequest extends BaseRequest {
	private long ticket_id;

	public long getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(long ticket_id) {
		this.ticket_id = ticket_id;
	}
}
