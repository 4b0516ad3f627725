/*
 * Response whose stb_ fields (user id, account, area id, serial number) and ph_ fields (user id,
 * account, password), plus tv_code and area_type, fastjson fills from their snake_case JSON keys.
 * It is Serializable but BaseResponse is not, so Java serialization writes only this class's
 * fields, and a restored copy comes back with null code and has_more.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BindTvResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -90917912153550769L;

	@JSONField(name = "stb_user_id")
	private String stbUserId;

	@JSONField(name = "stb_xmpp_account")
	private String stbAccount;

	@JSONField(name = "stb_area_id")
	private String stbAreaId;

	@JSONField(name = "ph_user_id")
	private String phUserId;

	@JSONField(name = "ph_xmpp_account")
	private String phAccount;

	@JSONField(name = "ph_xmpp_password")
	private String phPassword;

	@JSONField(name = "stb_serial_num")
	private String stbSerialNum;

	@JSONField(name = "tv_code")
	private String stbTvCode;

	/**
	 * area_type arrives as text, and no conversion is done here.
	 */
	@JSONField(name = "area_type")
	private String areaType;

	/**
	 * This private field is separate from BaseResponse's message; the overriding accessors below
	 * use this one, while the inherited toString still prints the superclass field.
	 */
	private String message;

	/**
	 * Static accessor exposing the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAreaType() {
		return areaType;
	}

	@Override
	public String getMessage() {
		return message;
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

	public String getStbTvCode() {
		return stbTvCode;
	}

	public String getStbUserId() {
		return stbUserId;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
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

	public void setStbTvCode(String stbTvCode) {
		this.stbTvCode = stbTvCode;
	}

	public void setStbUserId(String stbUserId) {
		this.stbUserId = stbUserId;
	}

}
