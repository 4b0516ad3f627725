/*
 * Carries one friend_id, kept here as a String, while FriendApplyRequest and FriendFeedbackRequest
 * hold friend_id as a long.
 */
package cn.obdelia.common.net;

/**
 * 添加好友
 */
public class FriendAddRequest extends BaseRequest {
	private String friend_id;

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

}
