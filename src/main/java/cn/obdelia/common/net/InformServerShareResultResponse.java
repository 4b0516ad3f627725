/*
 * Holds the parsed reply to a share-result report: fastjson maps the reply's "data" object onto
 * ShareOrderResult, whose fields take the key names given in the annotations. Callers read the
 * coins gained, the coins left and a per-platform status through getOrderResult, which returns
 * null until data has been set.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @FileName: InformServerShareResultResponse.java
 * @Description: 了解分享结果的返回类
 */
public class InformServerShareResultResponse extends BaseResponse {
	@JSONField(name="data")
	private ShareOrderResult orderResult;

	/**
	 * Inner (non-static) class, so each instance belongs to an enclosing response object.
	 */
	public class ShareOrderResult{
		
		@JSONField(name="coin_count")
		private int coinCount;	//获得金币
		@JSONField(name="remain_coin")
		private long remainCoin;		//剩余金币
		@JSONField(name="sina")
		private int sinaStatus;// sina分享状态 1为成功0为失败
		@JSONField(name="weixin")
		private int weixinStatus;//weixin分享状态 1为成功0为失败
		
		public int getCoinCount() {
			return coinCount;
		}
		public long getRemainCoin() {
			return remainCoin;
		}
		public int getSinaStatus() {
			return sinaStatus;
		}
		public int getWeixinStatus() {
			return weixinStatus;
		}
		public void setCoinCount(int coinCount) {
			this.coinCount = coinCount;
		}
		public void setRemainCoin(long remainCoin) {
			this.remainCoin = remainCoin;
		}
		public void setSinaStatus(int sinaStatus) {
			this.sinaStatus = sinaStatus;
		}
		public void setWeixinStatus(int weixinStatus) {
			this.weixinStatus = weixinStatus;
		}
		
		
	}


	public ShareOrderResult getOrderResult() {
		return orderResult;
	}


	public void setOrderResult(ShareOrderResult orderResult) {
		this.orderResult = orderResult;
	}
	
	
}
