/*
 * Holds the reply listing movie vouchers: fastjson reads the reply's "data" array into a list of
 * MovieLotteryDetail, one per voucher. Each detail maps keys such as id, is_valid, voucher_name
 * and bg_img_url onto camelCase fields. Together these give the voucher's id, validity flag,
 * validity period, name, price, area code, film id and background image.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @FileName: MovieLotteryListResponse.java
 * @Description: 电影券列表response
 */
public class MovieLotteryListResponse extends BaseResponse{
	/**
	 * Null until the reply is parsed or set; an empty array yields an empty list.
	 */
	@JSONField(name = "data")
	 private List<MovieLotteryDetail> movieLotteryDetails;

	public List<MovieLotteryDetail> getMovieLotteryDetails() {
		return movieLotteryDetails;
	}

	public void setMovieLotteryDetails(List<MovieLotteryDetail> movieLotteryDetails) {
		this.movieLotteryDetails = movieLotteryDetails;
	}

	/**
	 * Inner (non-static) class; there is one instance per voucher in the list.
	 */
	public class MovieLotteryDetail{
		/**
		 * The JSON key id is stored under the name lotteryId.
		 */
		@JSONField(name="id")
		private long lotteryId;//	电影券ID
		@JSONField(name="is_valid")
		private int isValid;//	状态	0	失效	1	有效
		/**
		 * The validity period is kept as a string and is not parsed into a date.
		 */
		@JSONField(name="valid_date")
		private String validDate;//	有效期
		@JSONField(name="voucher_name")
		private String voucherName;//	电影券名称
		/**
		 * The price is an int with no unit or scale applied here.
		 */
		@JSONField(name="price")
		private int price;//	电影券价格
		@JSONField(name="area_code")
		private String areaCode;//	地区代码
		@JSONField(name="prog_id")
		private long progId;//	电影ID
		@JSONField(name="bg_img_url")
		private String bgImgUrl;//	背景图
		
		public long getLotteryId() {
			return lotteryId;
		}
		public int getIsValid() {
			return isValid;
		}
		public String getValidDate() {
			return validDate;
		}
		public String getVoucherName() {
			return voucherName;
		}
		public int getPrice() {
			return price;
		}
		public String getAreaCode() {
			return areaCode;
		}
		public long getProgId() {
			return progId;
		}
		public String getBgImgUrl() {
			return bgImgUrl;
		}
		public void setLotteryId(long lotteryId) {
			this.lotteryId = lotteryId;
		}
		public void setIsValid(int isValid) {
			this.isValid = isValid;
		}
		public void setValidDate(String validDate) {
			this.validDate = validDate;
		}
		public void setVoucherName(String voucherName) {
			this.voucherName = voucherName;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}
		public void setProgId(long progId) {
			this.progId = progId;
		}
		public void setBgImgUrl(String bgImgUrl) {
			this.bgImgUrl = bgImgUrl;
		}
		/**
		 * Lists all eight fields on one line.
		 */
		@Override
		public String toString() {
			return "MovieLotteryDetail [lotteryId=" + lotteryId + ", isValid="
					+ isValid + ", validDate=" + validDate + ", voucherName="
					+ voucherName + ", price=" + price + ", areaCode="
					+ areaCode + ", progId=" + progId + ", bgImgUrl="
					+ bgImgUrl + "]";
		}

		
	}


}
