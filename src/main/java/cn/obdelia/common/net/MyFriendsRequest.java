/*
 * Request that carries an invite string; getUser_id returns the base request's getter result, not
 * the user_id field declared here.
 */
package cn.obdelia.common.net;

public class MyFriendsRequest extends BaseRequest {
	protected long user_id;
	public String invite;
	public String getInvite() {
		return invite;
	}
	public long getUser_id() {
		return super.getUser_id();
	}
	public void setInvite(String invite) {
		this.invite = invite;
	}
}
