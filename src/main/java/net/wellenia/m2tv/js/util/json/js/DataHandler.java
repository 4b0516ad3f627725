/*
 * Supplies an action's request URL and body. The body is null unless a subclass overrides
 * getRequestData.
 */
package net.wellenia.m2tv.js.util.json.js;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

public abstract class DataHandler {
	public BaseRequest getRequestData(Map<String, String> parameters) {
		return null;

	}

	public abstract String getRequestUrl(Map<String, String> parameter);

}
