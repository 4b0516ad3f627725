/*
 * Holds the reply to one capsule draw: fastjson maps "data" onto LotteryDialResult, which gives
 * the outcome code and the coins left after the draw.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @FileName: LotteryDialResultResponse.java
 * @Description: 扭蛋结果
 */
public class LotteryDialResultResponse extends BaseResponse {
	@JSONField(name = "data")
	private LotteryDialResult dialResult;

	public LotteryDialResult getDialResult() {
		return dialResult;
	}

	public void setDialResult(LotteryDialResult dialResult) {
		this.dialResult = dialResult;
	}

	public class LotteryDialResult {
		/**
		 * No annotation, so the key is result; the int defaults to 0 when absent, which matches
		 * neither listed outcome.
		 */
		private int result;// 1中奖2谢谢参与
		@JSONField(name = "remain_coin")
		private long remainCoin;// 剩余金币

		public long getRemainCoin() {
			return remainCoin;
		}

		public int getResult() {
			return result;
		}

		public void setRemainCoin(long remainCoin) {
			this.remainCoin = remainCoin;
		}

		public void setResult(int result) {
			this.result = result;
		}

	}

}
