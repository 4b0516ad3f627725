/*
 * Carries one area_code string, which is null until setArea_code is called.
 */
package cn.obdelia.common.net;

/**
 * 选择城市请求
 */
public class SelectCityRequest extends BaseRequest {
	private String area_code;

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
}
