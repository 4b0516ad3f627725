/*
 * Holds only stb_user_id, null by default; the field and accessors match StbInfoRequest, but the
 * two are separate types.
 */
package cn.obdelia.common.net;

/**
 * 尝试链接机顶盒
 */
public class StbTryConnectRequest extends BaseRequest {
	// stb_user_id : 用户id
	private String stb_user_id;

	public String getStb_user_id() {
		return stb_user_id;
	}

	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}

}
