package cn.obdelia.common.net;

/**
 * 请求商品详细信息
 *
 */
public class ProductDetailRequest extends BaseRequest {
	
	private String good_id;

	/**
	 * good_id must be given at construction, because there is no no-argument constructor.
	 */
	public ProductDetailRequest(String good_id) {
		super();
		this.good_id = good_id;
	}

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}
	
	
}
