/*
 * Request carrying one invite id, held as a String, to fetch that invite's notification.
 */
package cn.obdelia.common.net;

/**
 * @FileName: InviteInfoRequest.java
 * @Description: 获取邀请通知
 */
public class InviteInfoRequest extends BaseRequest {
	private String invite_id;


	public String getInvite_id() {
		return invite_id;
	}

	public void setInvite_id(String invite_id) {
		this.invite_id = invite_id;
	}

}
