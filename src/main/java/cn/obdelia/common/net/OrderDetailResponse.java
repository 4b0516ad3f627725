/*
 * Response mapping the JSON "data" object onto a single Order, read back through getOrderDetail.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.Order;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderDetailResponse extends BaseResponse {
	@JSONField(name = "data")
	private Order orderDetail;

	public Order getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(Order orderDetail) {
		this.orderDetail = orderDetail;
	}

	
}
