package net.wellenia.m2tv.util.json;

import cn.obdelia.common.net.BaseRequest;

import java.util.Map;

/**
 * Turns a parameter map into a relative API path and an optional request body. A null body means
 * HttpThread sends nothing.
 */
public abstract class DataHandler {

	/**
	 * 构造请求url
	 * 
	 * @param params 请求参数
	 * @return 请求url
	 */
	abstract public String getRequestUrl(Map<String, String> params);
	
	/**
	 * 构造请求参数
	 * 
	 * @param params 请求参数
	 * @return 请求对象，默认为null
	 */
	public BaseRequest getRequestData(Map<String,String> params){return null;}
}
