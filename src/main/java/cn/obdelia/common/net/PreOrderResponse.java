/*
 * Response mapping "data" to PreInfo, which holds pre_award_num and stock_num as ints.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class PreOrderResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private PreInfo progInfo=new PreInfo();
	
	public PreInfo getProgInfo() {
		return progInfo;
	}

	public void setProgInfo(PreInfo progInfo) {
		this.progInfo = progInfo;
	}

	public class PreInfo {
		@JSONField(name = "pre_award_num")
		private int preNum;
		
		@JSONField(name = "stock_num")
		private int stockNum;

		public int getPreNum() {
			return preNum;
		}

		public int getStockNum() {
			return stockNum;
		}

		public void setPreNum(int preNum) {
			this.preNum = preNum;
		}

		public void setStockNum(int stockNum) {
			this.stockNum = stockNum;
		}
		
	}
}
