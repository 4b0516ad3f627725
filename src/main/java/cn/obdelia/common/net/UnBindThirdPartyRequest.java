/*
 * Sends just the int third_party platform type, which stays 0 if never set.
 */
package cn.obdelia.common.net;

/**
 * 解除绑定第三方平台请求信息
 */
public class UnBindThirdPartyRequest extends BaseRequest {

	/**
	 * 第三方平台类型
	 */
	private int third_party;

	public int getThird_party() {
		return third_party;
	}

	public void setThird_party(int third_party) {
		this.third_party = third_party;
	}

}
