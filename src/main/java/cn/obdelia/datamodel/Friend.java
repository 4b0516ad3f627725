/*
 * Carries one friend record decoded with fastjson. @JSONField maps the server keys user_id,
 * user_name, status, mobile, type, img_url, img_url_s and invite_status onto fields. The contact
 * name, set-top-box state, channel data, message and view type have no key mapping and are filled
 * through their setters. Accessors only store and return values, and toString builds a debug
 * string.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 我的朋友
 *
 */

public class Friend
{
	/**
	 * The -1 default stays when the JSON has no user_id key, because fastjson only calls setters
	 * for keys it finds, so -1 means no id was received or set.
	 */
	@JSONField(name="user_id")
	private long friend_id = -1;
	@JSONField(name="user_name")
	private String user_name;
	@JSONField(name="status")
	private int status;
	@JSONField(name="mobile")
	private String mobile;
	@JSONField(name="type")
	private int type;
	@JSONField(name="img_url")
	private String img_url;
	@JSONField(name="img_url_s")
	private String img_url_s;
	/**
	 * The invite_status key is stored in the field named inviteTime, so getInviteTime returns that
	 * status value, not a time.
	 */
	@JSONField(name="invite_status")
	private int inviteTime;
	private String contact_name;
	/**
	 * The default is the string "0" rather than null, so the getter returns a value even before
	 * setSTBState runs.
	 */
	private String STBState = "0";//是否在一个机顶盒
	private String channel_id;
	private String channel_name;
	/**
	 * Three channel image URLs exist, in sizes l, m and s, but widths and heights are kept only
	 * for m and s.
	 */
	private String channel_image_url_l;
	private String channel_image_url_m;
	private String channel_image_url_s;
	private int channel_img_height_m;
	private int channel_img_height_s;
	private int channel_img_width_m;
	private int channel_img_width_s;
	private String message;
		
	/**
	 * ViewType is capitalised, unlike the other fields, and toString leaves it out.
	 */
	private int ViewType;
	
	public String getChannel_id() {
		return channel_id;
	}
	public String getChannel_image_url_l() {
		return channel_image_url_l;
	}
	public String getChannel_image_url_m() {
		return channel_image_url_m;
	}
	public String getChannel_image_url_s() {
		return channel_image_url_s;
	}
	public int getChannel_img_height_m() {
		return channel_img_height_m;
	}
	public int getChannel_img_height_s() {
		return channel_img_height_s;
	}
	public int getChannel_img_width_m() {
		return channel_img_width_m;
	}
	public int getChannel_img_width_s() {
		return channel_img_width_s;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public String getContact_name() {
		return contact_name;
	}
	public long getFriend_id() {
		return friend_id;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getImg_url_s() {
		return img_url_s;
	}
	public int getInviteTime() {
		return inviteTime;
	}
	public String getMessage() {
		return message;
	}
	public String getMobile() {
		return mobile;
	}	
	public String getSTBState() {
		return STBState;
	}
	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}
	public String getUser_name() {
		return user_name;
	}
	public int getViewType() {
		return ViewType;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public void setChannel_image_url_l(String channel_image_url_l) {
		this.channel_image_url_l = channel_image_url_l;
	}
	public void setChannel_image_url_m(String channel_image_url_m) {
		this.channel_image_url_m = channel_image_url_m;
	}
	public void setChannel_image_url_s(String channel_image_url_s) {
		this.channel_image_url_s = channel_image_url_s;
	}
	public void setChannel_img_height_m(int channel_img_height_m) {
		this.channel_img_height_m = channel_img_height_m;
	}
	public void setChannel_img_height_s(int channel_img_height_s) {
		this.channel_img_height_s = channel_img_height_s;
	}
	public void setChannel_img_width_m(int channel_img_width_m) {
		this.channel_img_width_m = channel_img_width_m;
	}
	public void setChannel_img_width_s(int channel_img_width_s) {
		this.channel_img_width_s = channel_img_width_s;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public void setFriend_id(long friend_id) {
		this.friend_id = friend_id;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setImg_url_s(String img_url_s) {
		this.img_url_s = img_url_s;
	}
	public void setInviteTime(int inviteTime) {
		this.inviteTime = inviteTime;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSTBState(String STBState) {
		this.STBState = STBState;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	/**
	 * The parameter viewType differs in case from the field ViewType, so the assignment needs no
	 * this. qualifier.
	 */
	public void setViewType(int viewType) {
		ViewType = viewType;
	}
	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are left bare, so a null string
		// shows as 'null'; ViewType is not included.
		return "Friend{" +
                "friend_id=" + friend_id +
                ", user_name='" + user_name + '\'' +
                ", status=" + status +
                ", mobile='" + mobile + '\'' +
                ", type=" + type +
                ", img_url='" + img_url + '\'' +
                ", img_url_s='" + img_url_s + '\'' +
                ", inviteTime=" + inviteTime +
                ", contact_name='" + contact_name + '\'' +
                ", STBState='" + STBState + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", channel_name='" + channel_name + '\'' +
                ", channel_image_url_l='" + channel_image_url_l + '\'' +
                ", channel_image_url_m='" + channel_image_url_m + '\'' +
                ", channel_image_url_s='" + channel_image_url_s + '\'' +
                ", channel_img_height_m=" + channel_img_height_m +
                ", channel_img_height_s=" + channel_img_height_s +
                ", channel_img_width_m=" + channel_img_width_m +
                ", channel_img_width_s=" + channel_img_width_s +
                ", message='" + message + '\'' +
                '}';
	}
}
