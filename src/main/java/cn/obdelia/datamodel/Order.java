/*
 * Holds one order record that fastjson decodes from or encodes to JSON, covering product fields,
 * delivery details and shipping tracking. Most fields take their JSON key from @JSONField, but
 * receiver and address carry none and are matched by their own property names. Accessors store and
 * return values as given, with no checks, so a zero or null can mean the key was missing or held
 * that value.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class Order {

	@JSONField(name = "order_id")
	private long orderId;
	
	@JSONField(name = "order_time")
	private long orderTime;
	
	/**
	 * The raw order_status number. No states are defined or checked in this class.
	 */
	@JSONField(name = "order_status")
	private int orderState;
	
	@JSONField(name = "goods_code")
	private String productCode;
	
	@JSONField(name = "goods_name")
	private String produdtName;
	
	/**
	 * Held as an int, while Product keeps its goods_price as a String. No scaling or unit
	 * conversion is applied here.
	 */
	@JSONField(name = "goods_price")
	private int productPrice;
	
	@JSONField(name = "goods_num")
	private int productNum;
	
	@JSONField(name = "goods_id")
	private String productId;
	
	@JSONField(name = "order_sn")
	private String orderSn;
	
	@JSONField(name = "ph_num")
	private String phoneNum;
	
	private String receiver;
	
	private String address;
	
	@JSONField(name = "good_img")
	private String goodImage;
	
	/**
	 * expressCom and expressCompanyCode come from different keys, express_com and express_code,
	 * and are stored separately.
	 */
	@JSONField(name = "express_com")
	private String expressCom;
	
	@JSONField(name = "express_sn")
	private String expressSn;
	
	/**
	 * Stored as an int here, while OrderState keeps its pay_type as a long.
	 */
	@JSONField(name = "pay_type")
	private int payType;

	@JSONField(name = "express_code")
	private String expressCompanyCode;
	
	public String getAddress() {
		return address;
	}

	public String getExpressCom() {
		return expressCom;
	}

	public String getExpressCompanyCode() {
		return expressCompanyCode;
	}

	public String getExpressSn() {
		return expressSn;
	}

	public String getGoodImage() {
		return goodImage;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public int getOrderState() {
		return orderState;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public int getPayType() {
		return payType;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public int getProductNum() {
		return productNum;
	}

	public int getProductPrice() {
		return productPrice;
	}

	public String getProdudtName() {
		return produdtName;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setExpressCom(String expressCom) {
		this.expressCom = expressCom;
	}

	public void setExpressCompanyCode(String expressCompanyCode) {
		this.expressCompanyCode = expressCompanyCode;
	}

	public void setExpressSn(String expressSn) {
		this.expressSn = expressSn;
	}

	public void setGoodImage(String goodImage) {
		this.goodImage = goodImage;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public void setProdudtName(String produdtName) {
		this.produdtName = produdtName;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
