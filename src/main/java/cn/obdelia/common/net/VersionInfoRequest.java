package cn.obdelia.common.net;

import cn.obdelia.AppConfig;

/**
 * 升级动作的请求参数
 */
public class VersionInfoRequest extends BaseRequest {
	/**
	 * 应用类型
	 */
	private int app_type;

	/**
	 * 区域缩写
	 */
	private String area_abbr;

	/**
	 * 当前版本
	 */
	private String cur_version;
	
	public VersionInfoRequest() {
		// Any holder value other than cn.obdelia, ignoring case, sets area_abbr to js. A null
		// holder also gets js, because equalsIgnoreCase(null) returns false. For cn.obdelia,
		// area_abbr stays null unless setArea_abbr is called later.
		if (!"cn.obdelia".equalsIgnoreCase(AppConfig.AppConfigHolder)) {
			area_abbr = "js";
		}
	}

	public int getApp_type() {
		return app_type;
	}

	public String getArea_abbr() {
		return area_abbr;
	}

	public String getCur_version() {
		return cur_version;
	}

	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}

	public void setArea_abbr(String area_abbr) {
		this.area_abbr = area_abbr;
	}

	public void setCur_version(String cur_version) {
		this.cur_version = cur_version;
	}

}
