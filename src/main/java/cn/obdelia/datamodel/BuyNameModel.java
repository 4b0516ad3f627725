/*
 * Holds one order record read from JSON: order and user ids, the buyer's nickname, large and small
 * avatar links and the order date. Each snake_case key reaches its field through JSONField, so a
 * Java field can be renamed freely but the key strings cannot. The date stays the raw string from
 * the payload; nothing here parses it.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyNameModel {
	/**
	 * 订单ID
	 */
	@JSONField(name = "order_id")
	private int orderId;
	
	/**
	 * 用户ID
	 */
	@JSONField(name = "user_id")
	private int userId;
	
	/**
	 * 用户昵称
	 */
	@JSONField(name = "nick_name")
	private String nickName;
	
	/**
	 * 用户头像大图
	 */
	@JSONField(name = "img_url_l")
	private String imgUrlL;
	
	/**
	 * 用户头像小图
	 */
	@JSONField(name = "img_url_s")
	private String imgUrlS;
	
	/**
	 * 下订单日期
	 */
	@JSONField(name = "order_date")
	private String orderDate;

	public String getImgUrlL() {
		return imgUrlL;
	}

	public String getImgUrlS() {
		return imgUrlS;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getUserId() {
		return userId;
	}

	public void setImgUrlL(String imgUrlL) {
		this.imgUrlL = imgUrlL;
	}

	public void setImgUrlS(String imgUrlS) {
		this.imgUrlS = imgUrlS;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	/**
	 * Lists every field in declaration order; a null string prints as the text null.
	 */
	@Override
	public String toString() {
		return "BuyNameModel [orderId=" + orderId + ", userId=" + userId
				+ ", nickName=" + nickName + ", imgUrlL=" + imgUrlL
				+ ", imgUrlS=" + imgUrlS + ", orderDate=" + orderDate + "]";
	}
}
