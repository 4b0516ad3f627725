/*
 * Holds one friend's profile decoded with fastjson: id, small image URL, nickname, an rcnum
 * integer, a bind value and a new-phone flag, each mapped from its server key. Accessors only
 * store and return values.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class MyFriendDetail {
	@JSONField(name = "id")
	private long id;
	@JSONField(name = "img_url_s")
	private String imgUrl;
	@JSONField(name = "nickname")
	private String nickName;
	@JSONField(name = "rcnum")
	private int rcNum;
	/**
	 * The bind key is kept as a String, while isnewphone is a real boolean whose getter is
	 * isIfNewPhone.
	 */
	@JSONField(name = "bind")
	private String isBind;
	@JSONField(name = "isnewphone")
	private boolean ifNewPhone;

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIsBind() {
		return isBind;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRcNum() {
		return rcNum;
	}

	public boolean isIfNewPhone() {
		return ifNewPhone;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIfNewPhone(boolean ifNewPhone) {
		this.ifNewPhone = ifNewPhone;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRcNum(int rcNum) {
		this.rcNum = rcNum;
	}

}
