/*
 * Response carrying the user's coin count from user_coin_num and the "data" array, with each
 * element bound to a ProductCategory that has its own product list.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ProductResponse extends BaseResponse {
	
	
	/**
	 * 用户麦壳币数量
	 */
	@JSONField(name = "user_coin_num")
	private long coinNum;
	
	/**
	 * 商品列表
	 */
	@JSONField(name = "data")
	private ArrayList<ProductCategory> productCategories;

	public long getCoinNum() {
		return coinNum;
	}

	public ArrayList<ProductCategory> getProductCategories() {
		return productCategories;
	}

	public void setCoinNum(long coinNum) {
		this.coinNum = coinNum;
	}

	public void setProductCategories(ArrayList<ProductCategory> productCategories) {
		this.productCategories = productCategories;
	}

	

	
}
