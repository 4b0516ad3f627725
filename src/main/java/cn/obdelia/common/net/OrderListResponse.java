package cn.obdelia.common.net;

import cn.obdelia.datamodel.OrderState;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 我的订单列表
 */
public class OrderListResponse extends BaseResponse {

	@JSONField(name = "data")
	private List<OrderState> orderStateList;

	public List<OrderState> getOrderStateList() {
		return orderStateList;
	}

	public void setOrderStateList(List<OrderState> orderStateList) {
		this.orderStateList = orderStateList;
	}

}
