/*
 * Holds one invitation notice. Fastjson fills the friend's id, name and avatar URLs and the
 * channel id, logo URLs and logo sizes from server keys. The other fields (invite id, channel
 * name, times, type, page flag and button text) keep their Java names or are set directly. It
 * implements Serializable and every field is a primitive or String, so instances can be written
 * with Java serialization. Accessors only store and return values.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InviteNotificationModel implements Serializable {
	
	/**
	 * The -1 default stays when the JSON lacks user_id, because fastjson only calls setters for
	 * keys it finds.
	 */
	@JSONField(name = "user_id")
	private long friendId = -1;
	@JSONField(name = "user_name")
	private String friendName;
	@JSONField(name = "chan_id")
	private String channelID;
	/**
	 * Only medium and small logo URLs are mapped here, each with a width and height pair; there is
	 * no large size as in FriendLookingChannelInfo.
	 */
	@JSONField(name = "logo_url_m")
	private String channel_img_url_m;
	@JSONField(name = "logo_url_s")
	private String channel_img_url_s;
	@JSONField(name = "img_height_m")
	private int channel_img_height_m;
	@JSONField(name = "img_height_s")
	private int channel_img_height_s;
	@JSONField(name = "img_width_m")
	private int channel_img_width_m;
	@JSONField(name = "img_width_s")
	private int channel_img_width_s;
	/**
	 * invite_id has no annotation, so fastjson fills it only from a JSON key with the same name.
	 */
	private String invite_id;
	private String channel_name;
	/**
	 * The avatar URLs come from img_url and img_url_s, the same keys that Friend maps to its own
	 * img_url fields.
	 */
	@JSONField(name = "img_url")
	private String imageHeadUrl;
	@JSONField(name = "img_url_s")
	private String imageHeadUrl_s;
	/**
	 * time and showTime are both Strings, and this class does no parsing or formatting between
	 * them.
	 */
	private String time;
	private String showTime;
	private String type;//通知类型
	/**
	 * mainPageStarted and btCancelText are Strings, not booleans, so any flag or choice they carry
	 * is held as text.
	 */
	private String mainPageStarted;//main page是否已经开启
	private String btCancelText;//取消或者同意
	
	public String getBtCancelText() {
		return btCancelText;
	}
	public void setBtCancelText(String btCancelText) {
		this.btCancelText = btCancelText;
	}
	public String getMainPageStarted() {
		return mainPageStarted;
	}
	public void setMainPageStarted(String mainPageStarted) {
		this.mainPageStarted = mainPageStarted;
	}
	public String getInvite_id() {
		return invite_id;
	}
	public void setInvite_id(String invite_id) {
		this.invite_id = invite_id;
	}
	public long getFriendId() {
		return friendId;
	}
	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}
	public String getFriendName() {
		return friendName;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public String getChannelID() {
		return channelID;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public String getImageHeadUrl() {
		return imageHeadUrl;
	}
	public void setImageHeadUrl(String imageHeadUrl) {
		this.imageHeadUrl = imageHeadUrl;
	}
	public String getImageHeadUrl_s() {
		return imageHeadUrl_s;
	}
	public void setImageHeadUrl_s(String imageHeadUrl_s) {
		this.imageHeadUrl_s = imageHeadUrl_s;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public int getChannel_img_height_m() {
		return channel_img_height_m;
	}
	public void setChannel_img_height_m(int channel_img_height_m) {
		this.channel_img_height_m = channel_img_height_m;
	}
	public int getChannel_img_height_s() {
		return channel_img_height_s;
	}
	public void setChannel_img_height_s(int channel_img_height_s) {
		this.channel_img_height_s = channel_img_height_s;
	}
	
	public int getChannel_img_width_m() {
		return channel_img_width_m;
	}
	public void setChannel_img_width_m(int channel_img_width_m) {
		this.channel_img_width_m = channel_img_width_m;
	}

	public int getChannel_img_width_s() {
		return channel_img_width_s;
	}
	public void setChannel_img_width_s(int channel_img_width_s) {
		this.channel_img_width_s = channel_img_width_s;
	}
	public String getChannel_img_url_m() {
		return channel_img_url_m;
	}
	public void setChannel_img_url_m(String channel_img_url_m) {
		this.channel_img_url_m = channel_img_url_m;
	}
	public String getChannel_img_url_s() {
		return channel_img_url_s;
	}
	public void setChannel_img_url_s(String channel_img_url_s) {
		this.channel_img_url_s = channel_img_url_s;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	
}
