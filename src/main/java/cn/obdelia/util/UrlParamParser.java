/*
 * Splits the query part of a URL-like string into a key-to-value map, without URL-decoding.
 */
package cn.obdelia.util;

import java.util.HashMap;
import java.util.Map;

import totem.util.StringUtil;

/**
 * 解析URL中的查询参数
 */
public class UrlParamParser {

	public static Map<String, String> parseParams(String str) {
		Map<String, String> map = new HashMap<String, String>();
		String paramStr = extractQuery(str);
		if (paramStr != null) {
			String[] params = paramStr.split("[&]");
			for (String param : params) {
				// The limit of 2 keeps later "=" in the value: for "a?x=1&y&z=2=3" the map is
				// x→"1", y→"" and z→"2=3"; an empty piece from "&&" is skipped and a repeated key
				// keeps its last value.
				String[] pair = param.split("[=]", 2);
				if (pair.length > 1) {
					map.put(pair[0], pair[1]);
				} else if (!"".equals(pair[0])) {
					map.put(pair[0], "");
				}
			}
		}

		return map;
	}

	private static String extractQuery(String str) {
		String result = null;
		if (StringUtil.isNullOrEmpty(str)) {
			result = "";
		} else {
			str = str.trim();
			// Only the text between the first and second "?" is used; without "?" the whole string
			// counts as the query. Null, empty or one-character input yields an empty map.
			String[] array = str.split("[?]");
			if (str.length() > 1) {
				if (array.length > 1) {
					if (array[1] != null) {
						result = array[1];
					}
				} else {
					result = str;
				}
			}
		}

		return result;
	}
}
