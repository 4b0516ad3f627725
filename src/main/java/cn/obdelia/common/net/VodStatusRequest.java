/*
 * Carries two strings, params and v_prog_src, each null until set. No parsing or checking happens
 * here.
 */
package cn.obdelia.common.net;

public class VodStatusRequest extends BaseRequest {
	private String params;
	private String v_prog_src;
	public String getParams() {
		return params;
	}
	public String getV_prog_src() {
		return v_prog_src;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public void setV_prog_src(String v_prog_src) {
		this.v_prog_src = v_prog_src;
	}
}
