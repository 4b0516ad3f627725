/*
 * Request body for changing a set-top box nickname, carrying area_id, stb_nickname and stb_user_id
 * as plain fields with getters and setters. getArea_id overrides BaseRequest's getter, so callers
 * reading the area id through a BaseRequest reference get this class's field.
 */
package net.wellenia.m2tv.requestmodle;

import cn.obdelia.common.net.BaseRequest;

/**
 * http请求 修改机顶盒昵称
 *
 */
public class UpdateStbRequest extends BaseRequest {
	private int area_id;
	private String stb_nickname;
	private String stb_user_id;

	@Override
	public int getArea_id() {
		return area_id;
	}

	public String getStb_nickname() {
		return stb_nickname;
	}

	public String getStb_user_id() {
		return stb_user_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public void setStb_nickname(String stb_nickname) {
		this.stb_nickname = stb_nickname;
	}

	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}

}
