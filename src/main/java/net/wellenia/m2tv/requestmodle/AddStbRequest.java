/*
 * Request body for adding a set-top box, holding an area id, a code_2d value and a device type.
 * Callers fill it with setters before sending. getArea_id overrides BaseRequest's getter so that
 * this class's own field is returned.
 */
package net.wellenia.m2tv.requestmodle;

import cn.obdelia.common.net.BaseRequest;

/**
 * http请求 添加机顶盒
 *
 */
public class AddStbRequest extends BaseRequest {

	/**
	 * Protected, while the other fields are private, so subclasses can read it directly.
	 */
	protected int area_id;
	private String code_2d;
	private String device_type;

	@Override
	public int getArea_id() {
		return area_id;
	}

	public String getCode_2d() {
		return code_2d;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public void setCode_2d(String code_2d) {
		this.code_2d = code_2d;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

}
