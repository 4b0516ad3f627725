/*
 * Request holding operating system type and version, app version, device model and device token,
 * each filled by its own setter and sent alongside BaseRequest's user, area and device id values.
 */
package cn.obdelia.common.net;

public class BindDeviceRequest extends BaseRequest {
	/**
	 * Stays 0 until setOperate_system_type runs, while the string fields stay null.
	 */
	private int operate_system_type;
	private String operate_system_version;
	private String app_version;
	private String device_model;
	private String device_token;
	public String getApp_version() {
		return app_version;
	}
	public String getDevice_model() {
		return device_model;
	}
	public String getDevice_token() {
		return device_token;
	}
	public int getOperate_system_type() {
		return operate_system_type;
	}
	public String getOperate_system_version() {
		return operate_system_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}
	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}
	public void setOperate_system_type(int operate_system_type) {
		this.operate_system_type = operate_system_type;
	}
	public void setOperate_system_version(String operate_system_version) {
		this.operate_system_version = operate_system_version;
	}

	
}
