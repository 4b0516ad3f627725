/*
 * Carries one friend_id string on top of BaseRequest; nothing here checks that it is present or
 * non-empty.
 */
package cn.obdelia.common.net;

/**
 * 获取某个好友的STB状态
 */
public class GetSTBStatusRequest extends BaseRequest{
	
	private String friend_id;

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}
}
