/*
 * Request for the information behind a QR code, identified by an XMPP user ID string.
 */
package cn.obdelia.common.net;

/**
 * 获取二维码中的信息请求接口
 */
public class StbQRCodeInfoRequest extends BaseRequest {
	
	private String xmpp_user_id;

	public String getXmpp_user_id() {
		return xmpp_user_id;
	}

	public void setXmpp_user_id(String xmpp_user_id) {
		this.xmpp_user_id = xmpp_user_id;
	}
	
}
