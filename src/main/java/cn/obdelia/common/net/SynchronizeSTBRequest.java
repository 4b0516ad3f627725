/*
 * Request that synchronizes with a set-top box, identified only by stb_user_id.
 */
package cn.obdelia.common.net;

/**
 * 同步机顶盒的接口请求
 */
public class SynchronizeSTBRequest extends BaseRequest{

	private String stb_user_id;

	public String getStb_user_id() {
		return stb_user_id;
	}

	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}
	
}
