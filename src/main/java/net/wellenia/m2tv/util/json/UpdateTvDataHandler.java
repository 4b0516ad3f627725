/*
 * Supplies the path xmppuser/updateMatchCommon and an UpdateStbRequest carrying stb_user_id,
 * stb_nickname and area_id from the params map.
 */
package net.wellenia.m2tv.util.json;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

import net.wellenia.m2tv.requestmodle.UpdateStbRequest;

public class UpdateTvDataHandler extends DataHandler {

	@Override
	public String getRequestUrl(Map<String, String> params) {
		return "xmppuser/updateMatchCommon";
	}

	@Override
	public BaseRequest getRequestData(Map<String, String> params) {
		UpdateStbRequest request = new UpdateStbRequest();
		
		request.setStb_user_id(params.get("stb_user_id"));
		request.setStb_nickname(params.get("stb_nickname"));
		// If area_id can't be parsed, for example when it is null or "abc", it is set to 0 so the
		// request is still built.
		try {
			request.setArea_id(Integer.parseInt(params.get("area_id")));
		} catch (Exception e) {
			request.setArea_id(0);
		}
		
		return request;
	}

}
