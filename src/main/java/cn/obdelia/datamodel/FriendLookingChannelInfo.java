/*
 * Describes the channel a friend is watching, decoded with fastjson. The keys chan_id,
 * logo_url_l/m/s and img_height/img_width are mapped onto channel_* fields, while friend_id,
 * status, channel_name and message keep their own names. Accessors only store values, and toString
 * lists every field for logs.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class FriendLookingChannelInfo
{
	/**
	 * There is no annotation here, so friend_id stays -1 until setFriend_id is called, either
	 * directly or by fastjson when the JSON has a key matching the property.
	 */
	private long friend_id = -1;

	/**
	 * Status is a String here, while Friend holds its status as an int.
	 */
	private String status;
	/**
	 * The channel id arrives under chan_id and is kept as a String, so leading zeros or
	 * non-numeric ids survive unchanged.
	 */
	@JSONField(name="chan_id")
	private String channel_id;
	private String channel_name;
	
	/**
	 * The l, m and s logo URLs come from logo_url_l, logo_url_m and logo_url_s, but pixel sizes
	 * exist only for m and s.
	 */
	@JSONField(name="logo_url_l")
	private String channel_image_url_l;
	@JSONField(name="logo_url_m")
	private String channel_image_url_m;
	@JSONField(name="logo_url_s")
	private String channel_image_url_s;
	
	/**
	 * The heights and widths are ints, so they read 0 when the JSON omits them.
	 */
	@JSONField(name="img_height_m")
	private int channel_img_height_m;
	@JSONField(name="img_height_s")
	private int channel_img_height_s;
	@JSONField(name="img_width_m")
	private int channel_img_width_m;
	@JSONField(name="img_width_s")
	private int channel_img_width_s;
	
	private String message;	
	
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

	public long getFriend_id() {
		return friend_id;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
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

	public void setFriend_id(long friend_id) {
		this.friend_id = friend_id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// status is printed first and friend_id third, unlike the field order, and string values
		// are quoted.
		return "FriendLookingChannelInfo{" +
                "status='" + status + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", friend_id=" + friend_id +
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
