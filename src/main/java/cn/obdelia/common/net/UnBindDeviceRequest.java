/*
 * Carries one device_token string, null until setDevice_token is called.
 */
package cn.obdelia.common.net;

/**
 * 解绑设备请求
 */
public class UnBindDeviceRequest extends BaseRequest {
	/**
	 * 设备token
	 */
	private String device_token;

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

}
