/*
 * Always supplies the fixed path xmppuser/js/matchList and a new, empty StbListRequest body. Both
 * methods ignore their parameters.
 */
package net.wellenia.m2tv.js.util.json.js;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

import net.wellenia.m2tv.requestmodel.js.StbListRequest;

public class UserSearchMatchListDataHandler extends DataHandler {

	@Override
	public BaseRequest getRequestData(Map<String, String> parameters) {
		StbListRequest stbListRequest = new StbListRequest();
		return stbListRequest;
	}

	@Override
	public String getRequestUrl(Map<String, String> parameter) {

		String url = "xmppuser/js/matchList";
		return url;
	}

}
