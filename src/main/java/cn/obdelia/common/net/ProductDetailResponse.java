package cn.obdelia.common.net;

import cn.obdelia.datamodel.Product;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 商品详细信息
 */
public class ProductDetailResponse extends BaseResponse {

	@JSONField(name = "data")
	private Product product;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

}
