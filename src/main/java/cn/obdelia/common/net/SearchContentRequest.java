/*
 * Single-field search request; prog_name is protected, so subclasses can read and set it directly.
 */
package cn.obdelia.common.net;

/**
 * 搜索请求
 */
public class SearchContentRequest extends BaseRequest {

	/**
	 * 节目名称
	 */
	protected String prog_name;

	public String getProg_name() {
		return prog_name;
	}

	public void setProg_name(String prog_name) {
		this.prog_name = prog_name;
	}

}
