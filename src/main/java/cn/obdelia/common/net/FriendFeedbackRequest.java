/*
 * Holds an invite_id, a status, friend and user ids, a user name and two image URL strings on top
 * of BaseRequest. The fields are protected, so subclasses can set them without going through the
 * setters.
 */
package cn.obdelia.common.net;

/**
 * 申请好友拒绝或者同意
 */
public class FriendFeedbackRequest extends BaseRequest {
	protected String invite_id;
	/**
	 * A long that defaults to 0; this class does not define which status values mean accept or
	 * reject.
	 */
	protected long status;
	protected long user_id;
	protected long friend_id;
	protected String user_name;
	protected String img_url;
	/**
	 * A second image URL beside img_url; the class stores the two separately and derives neither
	 * from the other.
	 */
	protected String img_url_s;

	public long getFriend_id() {
		return friend_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getImg_url_s() {
		return img_url_s;
	}

	public String getInvite_id() {
		return invite_id;
	}

	public long getStatus() {
		return status;
	}

	@Override
	public long getUser_id() {
		return super.getUser_id();
	}

	public String getUser_name() {
		return user_name;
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

	public void setInvite_id(String invite_id) {
		this.invite_id = invite_id;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
