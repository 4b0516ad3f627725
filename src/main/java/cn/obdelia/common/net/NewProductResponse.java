/*
 * Response that fastjson fills by turning a JSON "data" object into the inner NewProductResult.
 * That class maps url_s to an image URL and effect_time to a time string.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class NewProductResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private NewProductResult dialResult;
	
	public NewProductResult getDialResult() {
		return dialResult;
	}
	public void setDialResult(NewProductResult dialResult) {
		this.dialResult = dialResult;
	}
	/**
	 * Non-static inner class, so each instance is tied to an enclosing NewProductResponse.
	 */
	public class NewProductResult {
		@JSONField(name="url_s")
		private String newProductImageUrl;
		/**
		 * effect_time is kept as raw text; nothing here parses it.
		 */
		@JSONField(name="effect_time")
		private String newProductShelvesTime;
		public String getNewProductImageUrl() {
			return newProductImageUrl;
		}
		public String getNewProductShelvesTime() {
			return newProductShelvesTime;
		}
		public void setNewProductImageUrl(String newProductImageUrl) {
			this.newProductImageUrl = newProductImageUrl;
		}
		public void setNewProductShelvesTime(String newProductShelvesTime) {
			this.newProductShelvesTime = newProductShelvesTime;
		}
		
	}
}
