/*
 * Carries one lottery_id on top of BaseRequest; as a long it stays 0 until set.
 */
package cn.obdelia.common.net;

public class GetLotteryRequest extends BaseRequest {

	private long lottery_id;

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}
	
	
}
