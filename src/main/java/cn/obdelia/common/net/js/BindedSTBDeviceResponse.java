/*
 * Holds the list that fastjson reads from the "friends_info" JSON field. It exposes that list
 * through a getter and setter and includes it in toString.
 */
package cn.obdelia.common.net.js;

import cn.obdelia.common.net.BindedTvResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class BindedSTBDeviceResponse {

	@JSONField(name="friends_info")
	private ArrayList<BindedTvResponse> stbUser;

	public ArrayList<BindedTvResponse> getStbUser() {
		return stbUser;
	}

	public void setStbUser(ArrayList<BindedTvResponse> stbUser) {
		this.stbUser = stbUser;
	}

	@Override
	public String toString() {
		return "BindedSTBDeviceResponse [stbUser=" + stbUser + "]";
	}
	
	
}
