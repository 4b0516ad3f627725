/*
 * Carries a friend_id and a status, both longs that default to 0, on top of BaseRequest. Its
 * getUser_id override returns the value held by BaseRequest.
 */
package cn.obdelia.common.net;

public class FriendApplyRequest extends BaseRequest{
	
	
	@Override
	public long getUser_id() {
		return super.getUser_id();
	}
	

	protected long friend_id;
	protected long status;
	protected long user_id;

	public long getFriend_id() {
		return friend_id;
	}

	public long getStatus() {
		return status;
	}

	

	public void setFriend_id(long friend_id) {
		this.friend_id = friend_id;
	}

	public void setStatus(long status) {
		this.status = status;
	}


}
