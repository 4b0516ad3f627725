package cn.obdelia.common.net;

import java.util.List;

/**
 * 同款购买. Like SimilarBuyRequest, this module names its keys in camelCase, so the fields below
 * bind under their own names.
 */
public class SimilarBuyResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static so the parser can create it without an outer instance.
	 */
	public static class Data {

		private List<Goods> goodsList;

		public List<Goods> getGoodsList() {
			return goodsList;
		}

		public void setGoodsList(List<Goods> goodsList) {
			this.goodsList = goodsList;
		}

	}

	/**
	 * 一件同款商品
	 */
	public static class Goods {

		/**
		 * The id of the last goods on a page is sent back as last_id for the next page.
		 */
		private long id;
		private String awardName;
		private String awardPrice;
		private String picUrl;
		/**
		 * 点击后打开的商品页面地址
		 */
		private String redirectUrl;
		/**
		 * Image size in pixels, used to keep the picture's aspect. It is 0 when absent.
		 */
		private int awardWidth;
		private int awardHeight;

		public int getAwardHeight() {
			return awardHeight;
		}

		public String getAwardName() {
			return awardName;
		}

		public String getAwardPrice() {
			return awardPrice;
		}

		public int getAwardWidth() {
			return awardWidth;
		}

		public long getId() {
			return id;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getRedirectUrl() {
			return redirectUrl;
		}

		public void setAwardHeight(int awardHeight) {
			this.awardHeight = awardHeight;
		}

		public void setAwardName(String awardName) {
			this.awardName = awardName;
		}

		public void setAwardPrice(String awardPrice) {
			this.awardPrice = awardPrice;
		}

		public void setAwardWidth(int awardWidth) {
			this.awardWidth = awardWidth;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setRedirectUrl(String redirectUrl) {
			this.redirectUrl = redirectUrl;
		}

	}
}
