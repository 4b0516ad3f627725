/*
 * Supplies the path xmppuser/addMatchCommon and an AddStbRequest built from code_2d, area_id and
 * device_type in the params map.
 */
package net.wellenia.m2tv.util.json;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

import net.wellenia.m2tv.requestmodle.AddStbRequest;

public class MatchTvDataHandler extends DataHandler {

	@Override
	public String getRequestUrl(Map<String, String> params) {
		return "xmppuser/addMatchCommon";
	}

	@Override
	public BaseRequest getRequestData(Map<String, String> params) {
		AddStbRequest request = new AddStbRequest();
		
		request.setCode_2d(params.get("code_2d"));
		// There is no fallback here, so a missing or non-numeric area_id throws
		// NumberFormatException to the caller.
		request.setArea_id(Integer.parseInt(params.get("area_id")));
		request.setDevice_type(params.get("device_type"));
		
		return request;
	}
}
