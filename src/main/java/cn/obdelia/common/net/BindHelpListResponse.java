/*
 * Response binding the JSON data array to an ArrayList of BindHelpList entries.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.BindHelpList;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class BindHelpListResponse extends BaseResponse {

	/**
	 * Declared as ArrayList, so callers get that concrete type; it stays null when data is
	 * missing.
	 */
	@JSONField(name = "data")
	private ArrayList<BindHelpList> bindHelpLists;

	public ArrayList<BindHelpList> getBindHelpLists() {
		return bindHelpLists;
	}

	public void setBindHelpLists(ArrayList<BindHelpList> bindHelpLists) {
		this.bindHelpLists = bindHelpLists;
	}

	@Override
	public String toString() {
		return "BindHelpListResponse{" +
				"bindHelpLists=" + bindHelpLists +
				'}';
	}
}
