/*
 * Holds the outcome of a bind-relation request as a numeric code, a description and an STB name,
 * all set through setters; BindedStbQueryParser fills in only the code and the description.
 */
package com.norrenex.intelcontrol_sdk.util;

/**
 * 绑定结果
 *
 */
public class BindResult {

	/**
	 * 结果代码
	 */
	private int result;
	
	/**
	 * 结果描述
	 */
	private String resultDecp;
	
	/**
	 * Stb名称
	 */
	private String stbName;

	public int getResult() {
		return result;
	}

	public String getResultDecp() {
		return resultDecp;
	}

	public String getStbName() {
		return stbName;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setResultDecp(String resultDecp) {
		this.resultDecp = resultDecp;
	}

	public void setStbName(String stbName) {
		this.stbName = stbName;
	}
	
}
