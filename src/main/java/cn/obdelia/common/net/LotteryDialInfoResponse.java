/*
 * Holds the reply giving the coins one draw costs, the free draws left and the coins remaining:
 * fastjson maps the "data" object onto LotteryDialInfo and renames coin_count, free_time and
 * remain_coin.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @FileName: LotteryDialInfoResponse.java
 * @Description: 剩余的抽奖数和金币开奖金额
 */
public class LotteryDialInfoResponse extends BaseResponse {
	@JSONField(name = "data")
	private LotteryDialInfo  dialInfo;
	
	public class LotteryDialInfo{
		/**
		 * Coin amounts are longs here, while the share result stores coin_count as an int.
		 */
		@JSONField(name = "coin_count")
		private long coinCount;//	开奖所需金币
		@JSONField(name = "free_time")
		private int freeTime;//	是可参与免费抽奖次数
		@JSONField(name = "remain_coin")
		private long remainCoin;		//剩余金币
		public long getCoinCount() {
			return coinCount;
		}
		public int getFreeTime() {
			return freeTime;
		}
		public long getRemainCoin() {
			return remainCoin;
		}
		public void setCoinCount(long coinCount) {
			this.coinCount = coinCount;
		}
		public void setFreeTime(int freeTime) {
			this.freeTime = freeTime;
		}
		public void setRemainCoin(long remainCoin) {
			this.remainCoin = remainCoin;
		}
		
		
	}

	/**
	 * Null until the reply is parsed or set.
	 */
	public LotteryDialInfo getDialInfo() {
		return dialInfo;
	}

	public void setDialInfo(LotteryDialInfo dialInfo) {
		this.dialInfo = dialInfo;
	}
	

}
