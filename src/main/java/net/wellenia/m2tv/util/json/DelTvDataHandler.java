/*
 * Supplies the relative path xmppuser/deleteMatchCommon and a DelStbRequest filled from the params
 * map with stb_user_id and area_id.
 */
package net.wellenia.m2tv.util.json;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

import net.wellenia.m2tv.requestmodle.DelStbRequest;

public class DelTvDataHandler extends DataHandler {

	@Override
	public String getRequestUrl(Map<String, String> params) {
		return "xmppuser/deleteMatchCommon";
	}

	@Override
	public BaseRequest getRequestData(Map<String, String> params) {
		DelStbRequest  request = new DelStbRequest();
		request.setStb_user_id(params.get("stb_user_id"));
		// A missing or non-numeric area_id, such as null or "abc", makes parseInt throw, so
		// area_id falls back to 0.
		try {
			request.setArea_id(Integer.parseInt(params.get("area_id")));
		} catch (Exception e) {
			request.setArea_id(0);
		}
		
		return request;
	}

}
