/*
 * Holds a single long lottery_id, 0 by default, that selects which lottery's user detail is
 * requested.
 */
package cn.obdelia.common.net;

/**
 * 用户抽奖详情请求
 */
public class UserLotteryDetailRequest extends BaseRequest {
	/**
	 * 抽奖id
	 */
	private long lottery_id;

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}
	
}
