/*
 * Result of an exchange call, where fastjson binds the "data" object into one ExchangeResult. That
 * nested class maps snake_case JSON keys onto camelCase fields. toString prints only the nested
 * result, which itself shows just two of its fields.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class ExchangeCoinResonse extends BaseResponse {
	@JSONField(name = "data")
	private ExchangeResult result;
	
	public ExchangeResult getResult() {
		return result;
	}
	
	public void setResult(ExchangeResult result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "ExchangeCoinResonse [result=" + result + "]";
	}

	/**
	 * An inner (non-static) class, so constructing one in code needs an enclosing
	 * ExchangeCoinResonse.
	 */
	public class ExchangeResult{
		/**
		 * Although named result, this field holds the "remain_coin" value as a string, so
		 * getResult returns the remaining coins rather than a status.
		 */
		@JSONField(name = "remain_coin")
		private String result;
		@JSONField(name = "coin_count")
		private int coinCount;
		/**
		 * Kept as the int sent in the JSON; nothing in this class turns it into a boolean.
		 */
		@JSONField(name = "is_valid")
		private int isValid;
		@JSONField(name = "valid_date")
		private String validDate;
		@JSONField(name = "bg_img_url")
		private String bgImgUrl;
		@JSONField(name = "voucher_info_id")
		private int voucherInfoId;
		@JSONField(name = "voucher_name")
		private String voucherName;
		@JSONField(name = "type")
		private int type;
		
		public String getBgImgUrl() {
			return bgImgUrl;
		}
		public int getCoinCount() {
			return coinCount;
		}
		public int getIsValid() {
			return isValid;
		}
		public String getResult() {
			return result;
		}
		public int getType() {
			return type;
		}
		public String getValidDate() {
			return validDate;
		}
		public int getVoucherInfoId() {
			return voucherInfoId;
		}
		public String getVoucherName() {
			return voucherName;
		}
		public void setBgImgUrl(String bgImgUrl) {
			this.bgImgUrl = bgImgUrl;
		}
		public void setCoinCount(int coinCount) {
			this.coinCount = coinCount;
		}
		public void setIsValid(int isValid) {
			this.isValid = isValid;
		}
		public void setResult(String result) {
			this.result = result;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setValidDate(String validDate) {
			this.validDate = validDate;
		}
		public void setVoucherInfoId(int voucherInfoId) {
			this.voucherInfoId = voucherInfoId;
		}
		public void setVoucherName(String voucherName) {
			this.voucherName = voucherName;
		}
		
		/**
		 * Lists only result and coinCount, so the validity, date, voucher and type fields do not
		 * appear in the string.
		 */
		@Override
		public String toString() {
			return "ExchangeResult [result=" + result + ", coinCount="
					+ coinCount + "]";
		}
		
	}
}
