/*
 * Request naming one lucky-draw item by its numeric lottery_id, which is 0 until set.
 */
package cn.obdelia.common.net;

/**
 * @FileName: LuckyDrawDetailRequest.java
 * @Description: 夺宝详情
 */
public class LuckyDrawDetailRequest extends BaseRequest {
	private long lottery_id;//	夺宝id

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}
	
}
