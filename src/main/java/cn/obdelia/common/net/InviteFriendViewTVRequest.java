/*
 * Request describing a channel and program to invite a friend to watch together, with the friend's
 * id, the inviting user's name and two image URLs, each set through its own setter.
 */
package cn.obdelia.common.net;

/**
 * @FileName: InviteFriendViewTVRequest.java
 * @Description: 邀请好友一起看TV
 */
public class InviteFriendViewTVRequest extends BaseRequest {
	/**
	 * The channel id is held as a String here, while the friend id is numeric.
	 */
	private String channel_id;
	private String channel_name;
	/**
	 * A boxed Long, so the friend id stays null when unset instead of defaulting to 0.
	 */
	private Long friend_id;
	private String img_url;
	private String img_url_s;
	private String program_id;
	private String user_name;
	
	public String getChannel_id() {
		return channel_id;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public Long getFriend_id() {
		return friend_id;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getImg_url_s() {
		return img_url_s;
	}
	public String getProgram_id() {
		return program_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	public void setFriend_id(Long friend_id) {
		this.friend_id = friend_id;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setImg_url_s(String img_url_s) {
		this.img_url_s = img_url_s;
	}
	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	

}
