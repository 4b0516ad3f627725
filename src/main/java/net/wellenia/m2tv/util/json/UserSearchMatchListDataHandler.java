/*
 * Supplies the path xmppuser/allMatchList with a new, empty StbListRequest, and both methods
 * ignore the params map.
 */
package net.wellenia.m2tv.util.json;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

import net.wellenia.m2tv.requestmodle.StbListRequest;

public class UserSearchMatchListDataHandler extends DataHandler {

	@Override
	public String getRequestUrl(Map<String, String> params) {
		return "xmppuser/allMatchList";
	}
	
	@Override
	public BaseRequest getRequestData(
			Map<String, String> params) {
		return new StbListRequest();
	}
}
