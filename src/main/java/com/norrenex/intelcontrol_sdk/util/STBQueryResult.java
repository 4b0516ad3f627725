/*
 * Holds one bound-box query result: a BindResult code and the box codes, which the helper reads
 * only when that code is 0.
 */
package com.norrenex.intelcontrol_sdk.util;

import java.util.ArrayList;

public class STBQueryResult {
    private BindResult result;
    private ArrayList<String>stbList;
	public BindResult getResult() {
		return result;
	}
	public ArrayList<String> getStbList() {
		return stbList;
	}
	public void setResult(BindResult result) {
		this.result = result;
	}
	public void setStbList(ArrayList stbList) {
		this.stbList = stbList;
	}
	
}
