/*
 * Request body for deleting a set-top box, carrying an area id and an stb_user_id. getArea_id
 * overrides the BaseRequest getter so that this class's own field is returned.
 */
package net.wellenia.m2tv.requestmodle;

import cn.obdelia.common.net.BaseRequest;

/**
 * http请求 删除机顶盒
 *
 */
public class DelStbRequest extends BaseRequest {
	private int area_id;
	private String stb_user_id;

	@Override
	public int getArea_id() {
		return area_id;
	}

	public String getStb_user_id() {
		return stb_user_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}
}
