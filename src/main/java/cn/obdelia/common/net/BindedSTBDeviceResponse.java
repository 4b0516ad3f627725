/*
 * Standalone response that does not extend BaseResponse, so it has no code or message; it holds an
 * include_sh int and the friends_info array bound to BindedTvResponse items.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 绑定的盒子列表
 * 
 */
public class BindedSTBDeviceResponse {

	@JSONField(name = "include_sh")
	private int includeSh;

	@JSONField(name = "friends_info")
	private ArrayList<BindedTvResponse> stbUser;

	public int getIncludeSh() {
		return includeSh;
	}

	public ArrayList<BindedTvResponse> getStbUser() {
		return stbUser;
	}

	/**
	 * True only when include_sh is exactly 1; 0, 2 or a missing key (default 0) give false.
	 */
	public boolean isIncludeShanghai() {
		return (1 == includeSh) ? true : false;
	}

	public void setIncludeSh(int includeSh) {
		this.includeSh = includeSh;
	}

	public void setStbUser(ArrayList<BindedTvResponse> stbUsers) {
		this.stbUser = stbUsers;
	}

	@Override
	public String toString() {
		return "BindedSTBDeviceResponse [includeSh=" + includeSh + ", stbUser=" + stbUser + "]";
	}

}
