package cn.obdelia.common.net;

/**
 * 订单详情
 */
public class OrderDetailRequest extends BaseRequest {

	/**
	 * 订单ID
	 */
	private long order_id;

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

}
