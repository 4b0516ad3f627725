/*
 * Carries one stb_user_id string, null until set, for a set-top-box info request.
 */
package cn.obdelia.common.net;

public class StbInfoRequest extends BaseRequest {

	// 用户id
	private String stb_user_id;

	public String getStb_user_id() {
		return stb_user_id;
	}

	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}

}
