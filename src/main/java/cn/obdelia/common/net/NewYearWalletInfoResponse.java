/*
 * Response whose "data" object becomes a NewYearWalletInfo. That class holds rc_num as coinNum,
 * newyear_id as walletId, and a show value.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class NewYearWalletInfoResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private NewYearWalletInfo walletInfo;
	
	public NewYearWalletInfo getWalletInfo() {
		return walletInfo;
	}

	public void setWalletInfo(NewYearWalletInfo walletInfo) {
		this.walletInfo = walletInfo;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing response object.
	 */
	public class NewYearWalletInfo{
		@JSONField(name="rc_num")
		private int coinNum;
		private int show;
		@JSONField(name="newyear_id")
		private int walletId;
		public int getCoinNum() {
			return coinNum;
		}
		public int getShow() {
			return show;
		}
		public int getWalletId() {
			return walletId;
		}
		public void setCoinNum(int coinNum) {
			this.coinNum = coinNum;
		}
		public void setShow(int show) {
			this.show = show;
		}
		public void setWalletId(int walletId) {
			this.walletId = walletId;
		}
		
	}
}
