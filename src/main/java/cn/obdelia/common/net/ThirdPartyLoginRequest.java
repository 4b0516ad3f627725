/*
 * Collects a third-party login: the access token, profile fields such as image url, nickname and
 * gender, the platform type and id, an optional avatar File, an inviter's code and a user_src
 * string. Values are set one by one through setters. The strings and the File default to null, and
 * the ints to 0.
 */
package cn.obdelia.common.net;

import java.io.File;

/**
 * 第三方登录请求
 */
public class ThirdPartyLoginRequest extends BaseRequest {

	/**
	 * access_token, img_url and nick_name have no doc; nick_name is separate from third_nick_name,
	 * which holds the nickname on the third-party account.
	 */
	private String access_token;
	private String img_url;
	private String nick_name;

	/**
	 * 第三方平台类型
	 */
	private int third_party;

	/**
	 * 第三方平台的ID
	 */
	private String third_party_id;

	/**
	 * 性别
	 */
	private int gender;

	/**
	 * 第三方帐号昵称
	 */
	private String third_nick_name;

	/**
	 * 微信开放平台帐号唯一用户标识
	 */
	private String weixin_union_id;

	public String getAccess_token() {
		return access_token;
	}

	public int getGender() {
		return gender;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getThird_nick_name() {
		return third_nick_name;
	}

	public int getThird_party() {
		return third_party;
	}

	public String getThird_party_id() {
		return third_party_id;
	}

	public String getWeixin_union_id() {
		return weixin_union_id;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setThird_nick_name(String third_nick_name) {
		this.third_nick_name = third_nick_name;
	}

	public void setThird_party(int third_party) {
		this.third_party = third_party;
	}

	public void setThird_party_id(String third_party_id) {
		this.third_party_id = third_party_id;
	}

	public void setWeixin_union_id(String weixin_union_id) {
		this.weixin_union_id = weixin_union_id;
	}

	// 用户头像
	private File file;

	/**
	 * Returns the avatar as a java.io.File object, the only field here that is neither a primitive
	 * nor a String.
	 */
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * 邀请人的邀请码
	 */
	private String invitation_code;

	public String getInvitation_code() {
		return invitation_code;
	}

	public void setInvitation_code(String invitation_code) {
		this.invitation_code = invitation_code;
	}
	
	/**
	 * user_src has no comment and no fixed values in this class, so any string is accepted.
	 */
	private String user_src;

	public String getUser_src() {
		return user_src;
	}

	public void setUser_src(String user_src) {
		this.user_src = user_src;
	}
}
