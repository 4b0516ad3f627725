/*
 * Standalone record decoded by fastjson from snake_case keys: the stb_ user id, account, area id,
 * serial number and stb_smart_ca value, nick_name, tv_code, area_type and the ph_ user id, account
 * and password. It matches BindTvResponse field for field except for the added nickName and
 * stbSmartCa. Unlike that class it does not extend BaseResponse, so message here is a plain field
 * with no code beside it. Instances arrive as the items of BindedSTBDeviceResponse's friends_info
 * list.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 绑定或绑定过的盒子
 */
public class BindedTvResponse implements Serializable {

	private static final long serialVersionUID = -90917912153550769L;

	@JSONField(name = "stb_user_id")
	private String stbUserId;

	@JSONField(name = "stb_xmpp_account")
	private String stbAccount;

	@JSONField(name = "stb_area_id")
	private String stbAreaId;
	
	@JSONField(name = "nick_name")
	private String nickName;
	
	@JSONField(name = "ph_user_id")
	private String phUserId;

	@JSONField(name = "ph_xmpp_account")
	private String phAccount;

	@JSONField(name = "ph_xmpp_password")
	private String phPassword;

	@JSONField(name = "stb_serial_num")
	private String stbSerialNum;

	/**
	 * Kept as text under the stb_smart_ca key; nothing here parses it.
	 */
	@JSONField(name = "stb_smart_ca")
	private String stbSmartCa;

	@JSONField(name = "tv_code")
	private String stbTvCode;

	@JSONField(name = "area_type")
	private String areaType;
	
	/**
	 * Has no JSONField annotation, so fastjson binds it by its own name, message.
	 */
	private String message;

	/**
	 * Static, so it returns the constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAreaType() {
		return areaType;
	}

	public String getMessage() {
		return message;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhAccount() {
		return phAccount;
	}

	public String getPhPassword() {
		return phPassword;
	}

	public String getPhUserId() {
		return phUserId;
	}

	public String getStbAccount() {
		return stbAccount;
	}

	public String getStbAreaId() {
		return stbAreaId;
	}

	public String getStbSerialNum() {
		return stbSerialNum;
	}

	public String getStbSmartCa() {
		return stbSmartCa;
	}

	public String getStbTvCode() {
		return stbTvCode;
	}

	public String getStbUserId() {
		return stbUserId;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhAccount(String phAccount) {
		this.phAccount = phAccount;
	}

	public void setPhPassword(String phPassword) {
		this.phPassword = phPassword;
	}

	public void setPhUserId(String phUserId) {
		this.phUserId = phUserId;
	}

	public void setStbAccount(String stbAccount) {
		this.stbAccount = stbAccount;
	}

	
	public void setStbAreaId(String stbAreaId) {
		this.stbAreaId = stbAreaId;
	}

	public void setStbSerialNum(String stbSerialNum) {
		this.stbSerialNum = stbSerialNum;
	}

	public void setStbSmartCa(String stbSmartCa) {
		this.stbSmartCa = stbSmartCa;
	}

	public void setStbTvCode(String stbTvCode) {
		this.stbTvCode = stbTvCode;
	}

	public void setStbUserId(String stbUserId) {
		this.stbUserId = stbUserId;
	}

	@Override
	public String toString() {
		// Prints only four identifying fields; the ph_ account and password and the other values
		// never appear in this text.
		return "BindedTvResponse [stbUserId=" + stbUserId + ", stbAccount=" + stbAccount + ", nickName=" + nickName
				+ ", stbAreaId=" + stbAreaId + "]";
	}

}
