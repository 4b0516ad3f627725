/*
 * Request that sets a friend's remark name: friend_id picks the friend and friend_remark_name is
 * the new name; until set they are 0 and null.
 */
package cn.obdelia.common.net;

/**
 * 设置朋友的备注名的接口请求
 */
public class FriendRemarkRequst extends BaseRequest {

	private long friend_id;//朋友的ID
	private String friend_remark_name;//朋友的备注名
	
	public long getFriend_id() {
		return friend_id;
	}

	public String getFriend_remark_name() {
		return friend_remark_name;
	}

	public void setFriend_id(long friend_id) {
		this.friend_id = friend_id;
	}

	public void setFriend_remark_name(String friend_remark_name) {
		this.friend_remark_name = friend_remark_name;
	}

}
