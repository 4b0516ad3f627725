/*
 * Holds one order status entry decoded by fastjson, mapping keys such as occur_time, award_id and
 * status onto order-style field names. The accessors only store and return values.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderState {
	
	/**
	 * Filled from occur_time, not from order_time as in Order.
	 */
	@JSONField(name = "occur_time")
	private long orderTime;

	@JSONField(name = "order_sn")
	private String orderNum;

	/**
	 * award_id and award_name fill productId and productName, so the product fields here hold
	 * award data.
	 */
	@JSONField(name = "award_id")
	private String productId;

	@JSONField(name = "award_name")
	private String productName;

	@JSONField(name = "award_price")
	private int productPrice;

	@JSONField(name = "status")
	private int orderState;
	
	/**
	 * Kept as a long, unlike the int payType in Order, even though both read a pay_type key.
	 */
	@JSONField(name = "pay_type")
	private long payType;
	
	@JSONField(name = "order_id")
	private long orderId;

	public long getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public int getOrderState() {
		return orderState;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public long getPayType() {
		return payType;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductPrice() {
		return productPrice;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setPayType(long payType) {
		this.payType = payType;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}
}
