/*
 * Holds the result of a check-in as read from JSON: coins awarded, check-in type, a
 * consecutive-days message and count, the total days checked, a setup id and image, and the
 * details of a ticket (code, id, name, type, message). Every field except amount is bound through
 * an explicit JSONField key. The class only stores values and ties no fields together, so a
 * response without ticket data leaves the ticket strings null and the ticket numbers 0.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 签到乐币信息
 */
public class CheckCoinInfo {
	/**
	 * 乐币数
	 */
	private int amount;
	/**
	 * 签到类型
	 */
	@JSONField(name = "check_type")
	private int checkType;
	/**
	 * 连续签到提示信息
	 */
	@JSONField(name = "con_check_msg")
	private String continuousCheckMsg;
	/**
	 * 连续签到的天数
	 */
	@JSONField(name = "con_days")
	private int continuousCheckDays;
	/**
	 * 累积签到的天数
	 */
	@JSONField(name = "had_check_days")
	private int hadCheckDays;
	/**
	 * 签到源ID
	 */
	@JSONField(name = "check_setup_id")
	private long checkSetupId;
	/**
	 * 图片
	 */
	@JSONField(name = "img_url")
	private String imgUrl;
	/**
	 * 券码
	 */
	@JSONField(name = "ticket_code")
	private String ticketCode;
	/**
	 * 券码ID
	 */
	@JSONField(name = "ticket_id")
	private int ticketId;
	/**
	 * 券码名称
	 */
	@JSONField(name = "ticket_name")
	private String ticketName;
	/**
	 * 券码类型
	 */
	@JSONField(name = "ticket_type")
	private int ticketType;
	/**
	 * 券码描述
	 */
	@JSONField(name = "ticket_msg")
	private String ticketMsg;
	/**
	 * Matches the JSON key amount directly, as the field carries no annotation; a missing key
	 * leaves it 0.
	 */
	public int getAmount() {
		return amount;
	}
	/**
	 * The only long id in the class; ticketId is an int.
	 */
	public long getCheckSetupId() {
		return checkSetupId;
	}
	public int getCheckType() {
		return checkType;
	}
	public int getContinuousCheckDays() {
		return continuousCheckDays;
	}
	public String getContinuousCheckMsg() {
		return continuousCheckMsg;
	}
	public int getHadCheckDays() {
		return hadCheckDays;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getTicketCode() {
		return ticketCode;
	}
	public int getTicketId() {
		return ticketId;
	}
	public String getTicketMsg() {
		return ticketMsg;
	}
	public String getTicketName() {
		return ticketName;
	}
	public int getTicketType() {
		return ticketType;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setCheckSetupId(long checkSetupId) {
		this.checkSetupId = checkSetupId;
	}
	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}
	public void setContinuousCheckDays(int continuousCheckDays) {
		this.continuousCheckDays = continuousCheckDays;
	}
	public void setContinuousCheckMsg(String continuousCheckMsg) {
		this.continuousCheckMsg = continuousCheckMsg;
	}
	public void setHadCheckDays(int hadCheckDays) {
		this.hadCheckDays = hadCheckDays;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}
	public void setTicketMsg(String ticketMsg) {
		this.ticketMsg = ticketMsg;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}
	
	/**
	 * Prints all fields except checkSetupId, so that value never shows in this text.
	 */
	@Override
	public String toString() {
		return "CheckCoinInfo [amount=" + amount + ", checkType=" + checkType
				+ ", continuousCheckMsg=" + continuousCheckMsg
				+ ", continuousCheckDays=" + continuousCheckDays
				+ ", hadCheckDays=" + hadCheckDays + ", imgUrl=" + imgUrl
				+ ", ticketCode=" + ticketCode + ", ticketId=" + ticketId
				+ ", ticketName=" + ticketName + ", ticketType=" + ticketType
				+ ", ticketMsg=" + ticketMsg + "]";
	}

}
