/*
 * Carries one lottery_id on top of BaseRequest, the same single field that GetLotteryRequest
 * holds.
 */
package cn.obdelia.common.net;

/**
 * 分享抽奖活动
 */
public class GetShareLotteryRequest extends BaseRequest {
	private long lottery_id;

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}
	
	
}
