/*
 * Binds, unbinds and looks up the pairing between a set-top box and a mobile user on a portal
 * server. Binding and unbinding send a GET with the box details in the query string through
 * doGetData, then map the JSON fields "result" and "resultDesc" into a BindResult. The lookup
 * builds an XML request in getBindedSTBID_Xml, stamped with a getSequence value, POSTs it through
 * report_to_tvportal and hands the buffered reply to BindedStbQueryParser. Each request makes its
 * own DefaultHttpClient and shuts its connection manager down afterwards; the class holds only
 * constants.
 */
package com.norrenex.intelcontrol_sdk.util;

import android.util.Log;

import cn.obdelia.AppConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 网络连接工具类
 */
public class HttpUtils {

	private static final String TAG = "HttpUtils";
	/**
	 * Endpoint for the XML POST lookup, unlike the two GET endpoints below, which take query
	 * parameters.
	 */
	private static final String SEARCHBIND_URL = AppConfig.PORTAL_URL + "scsp/interface";
	private final static String BASE_BIND_URL = AppConfig.PORTAL_URL + "scsp/bindUserId?stbmac=";
	private final static String BASE_UNBIND_URL = AppConfig.PORTAL_URL + "scsp/unBindUserId?stbmac=";
	private static final String STBUSERID = "&stbUserId=";
	private static final String MOBILEUSERID = "&mobileUserId=";
	private static final String K_RESULT = "result";
	private static final String K_RESULTDESC = "resultDesc";
	/**
	 * Both 15-second limits apply only to doGetData; report_to_tvportal sets its own 6 s connect
	 * and 5 s read limits.
	 */
	private static final int CONNECTION_TIMEOUT_MS = 15000; // 获取连接超时
	private static final int SO_TIMEOUT_MS = 15000; // 获取数据超时
	private static final String FAILED_REQUEST = "网络请求失败！";
	private static final String FAILED_BIND_REQUEST = "没有查找到绑定关系！";
	/**
	 * CODE_6 is returned when the box name cannot be URL-encoded; CODE_100 is the default code for
	 * a request whose reply was missing or unreadable.
	 */
	private static final int CODE_6 = 6;
	private static final int CODE_100 = 100;
	/**
	 * Inclusive bounds of the three-digit random suffix made by getSequence.
	 */
	public static final int rMax = 999;
	public static final int rMin = 100;

	/**
	 * Returns a BindResult in every case and never throws for network failure: a failed or empty
	 * reply leaves code 100 with FAILED_REQUEST.
	 */
	public static BindResult bindSTB(String stb_name, String stb_mac,
			String box_mac) {
		String req_url;
		String json;
		String stbUserId = null;
		BindResult result = new BindResult();
		try {
			// Only the box name is URL-encoded; stb_mac and box_mac go into the URL as given.
			stbUserId = URLEncoder.encode(stb_name, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result.setResult(CODE_6);
			result.setStbName(stb_name);// 盒子名称
			result.setResultDecp(FAILED_BIND_REQUEST); // 结果描述
			return result;
		}
		// 请求绑定地址
		StringBuilder builder = new StringBuilder();
		// Gives PORTAL_URL + "scsp/bindUserId?stbmac=" + stb_mac + "&stbUserId=" + encodedName +
		// "&mobileUserId=" + box_mac.
		builder.append(BASE_BIND_URL).append(stb_mac).append(STBUSERID)
				.append(stbUserId).append(MOBILEUSERID).append(box_mac);
		req_url = builder.toString();
		json = doGetData(req_url);
		Log.i(TAG, "builder.toString():" + builder.toString());
		Log.i(TAG, "BindSTB:json:" + json);
		// The defaults are set after the request, so a null body from doGetData (no entity or a
		// caught exception) returns code 100 with FAILED_REQUEST.
		result.setResult(CODE_100);
		result.setStbName(stb_name);// 盒子名称
		result.setResultDecp(FAILED_REQUEST); // 结果描述
		if (json != null) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(json.toString());
				if (jo.has(K_RESULT)) {
					String resultString = jo.getString(K_RESULT);
					Log.i(TAG, "BindSTB:result:" + resultString);
					// The code is sent as a string and parsed here; for example, server "0"
					// becomes local 1, "1" becomes 0, and "7" stays 7.
					int resultInt = Integer.parseInt(resultString);
					// 服务器返回 0/1 与本地结果码相反
					if (resultInt == 0) {
						result.setResult(1);
					} else if (resultInt == 1) {
						result.setResult(0);
					} else {
						result.setResult(Integer.parseInt(resultString));
					}
				}
				// A missing resultDesc leaves FAILED_REQUEST as the description even when a result
				// code was read.
				if (jo.has(K_RESULTDESC)) {
					result.setResultDecp(jo.getString(K_RESULTDESC)); // 结果描述
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Decodes the whole stream as UTF-8 through a 512 KiB buffer and always closes the stream; if
	 * reading stops with an IOException, the text read so far is returned.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),
					512 * 1024);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so each line gets "\n" back; the result ends with
				// a newline even when the input does not.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// 读取中断时返回已读取的内容
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the response body as text, or null when the reply has no entity or any of the caught
	 * network exceptions occurs.
	 */
	private static String doGetData(String url) {
		String data = null;
		// 新建HttpGet对象
		HttpGet httpGet = new HttpGet(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT_MS); // 设置请求超时
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, SO_TIMEOUT_MS); // 设置请求超时
		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				data = convertStreamToString(entity.getContent());
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// Aborting the request frees its connection before the finally block shuts the client
			// down.
			httpGet.abort();
		} catch (ClientProtocolException e) {
			httpGet.abort();
			e.printStackTrace();
		} catch (IOException e) {
			httpGet.abort();
			e.printStackTrace();
		} finally {
			// 释放连接
			httpClient.getConnectionManager().shutdown();
		}
		return data;
	}

	/**
	 * The result starts as code 100 with FAILED_REQUEST and is replaced by the parser's output
	 * only when a reply stream arrived and parsing did not throw.
	 */
	public static STBQueryResult getBindedSTBID(String mobileUserId) {
		InputStream inputStream;
		STBQueryResult stbQueryResult = new STBQueryResult();
		BindResult tmpResult = new BindResult();
		tmpResult.setResult(CODE_100);
		tmpResult.setResultDecp(FAILED_REQUEST);
		stbQueryResult.setResult(tmpResult);
		// 1.获取xml文档
		String xml = getBindedSTBID_Xml(mobileUserId);
		// 2.解析xml文档
		BindedStbQueryParser parse = new BindedStbQueryParser();
		String url = SEARCHBIND_URL;
		inputStream = report_to_tvportal(xml, url);
		Log.i("yang", "Stream!=null::" + (inputStream != null));
		if (inputStream != null) {
			try {
				stbQueryResult = parse.parses(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stbQueryResult;
	}

	/**
	 * Writes message(module, version) > header(action, command, component-id, sequence) > body >
	 * getBindRelation(stbmac, mobileUserId); if serializing throws, whatever was already written
	 * is returned.
	 */
	private static String getBindedSTBID_Xml(String mobileUserId) {
		// Always sent empty, so the lookup is keyed only by mobileUserId.
		String stbmac = "";
		String sequence = null;
		sequence = getSequence();
		StringWriter stringWriter = new StringWriter();
		XmlPullParserFactory factory;
		XmlSerializer serializer;
		try {
			factory = XmlPullParserFactory.newInstance();
			serializer = factory.newSerializer();
			serializer.setOutput(stringWriter);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "message");
			serializer.attribute(null, "module", "TV_Portal");
			serializer.attribute(null, "version", "1.1");
			// ----------------header---------------------
			serializer.startTag(null, "header");
			serializer.attribute(null, "action", "request");
			serializer.attribute(null, "command", "getBindRelation");
			serializer.attribute(null, "component-id", "");
			serializer.attribute(null, "sequence", sequence);
			serializer.endTag(null, "header");
			// ----------------body---------------------
			serializer.startTag(null, "body");
			serializer.startTag(null, "getBindRelation");
			serializer.attribute(null, "stbmac", stbmac);
			serializer.attribute(null, "mobileUserId", mobileUserId);
			serializer.endTag(null, "getBindRelation");
			serializer.endTag(null, "body");
			serializer.endTag(null, "message");
			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringWriter.toString();
	}

	public static String getSequence() {
		// 时间 + 三位随机数
		String sequence;
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		String dateStr = sdf.format(new Date(System.currentTimeMillis()));
		// Math.random is in [0,1), so rNum runs from 100 to 999; e.g. at 14:03:07 a draw of 0.5
		// gives 0.5*899+100 = 549.5, rounded to 550, so the result is "140307550", always nine
		// characters.
		int rNum = (int) Math.round(Math.random() * (rMax - rMin) + rMin);
		sequence = dateStr + rNum;
		return sequence;
	}

	/**
	 * Static and synchronized, so lookups from different threads are sent one at a time. The body
	 * is encoded as GBK.
	 */
	private static synchronized InputStream report_to_tvportal(String xmls,
			String url) {
		InputStream inputStream = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6 * 1000); // 设置请求超时
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5 * 1000); // 设置请求超时
		HttpPost httpPost = new HttpPost(url);
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(xmls, "GBK");
		} catch (UnsupportedCharsetException e1) {
			e1.printStackTrace();
		}
		httpPost.setEntity(stringEntity);
		HttpResponse httpResponse = null;
		try {
			// If execute throws, httpResponse stays null; the getEntity call below then fails,
			// that exception lands in the final catch, and null is returned.
			httpResponse = httpClient.execute(httpPost);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			// The whole body is copied into memory because the connection manager is shut down in
			// the finally block before the caller reads the stream.
			inputStream = new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return inputStream;
	}

	/**
	 * Follows the same steps and result-code mapping as bindSTB, but uses the unbind endpoint; it
	 * does not log the request URL.
	 */
	public static BindResult unBindSTB(String stb_name, String stb_mac,
			String box_mac) {
		String req_url;
		String json;
		String stbUserId = null;
		BindResult result = new BindResult();
		try {
			stbUserId = URLEncoder.encode(stb_name, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result.setResult(CODE_6);
			result.setStbName(stb_name);// 盒子名称
			result.setResultDecp(FAILED_BIND_REQUEST); // 结果描述
			return result;
		}
		// 请求解绑地址
		StringBuilder builder = new StringBuilder();
		builder.append(BASE_UNBIND_URL).append(stb_mac).append(STBUSERID)
				.append(stbUserId).append(MOBILEUSERID).append(box_mac);
		req_url = builder.toString();
		json = doGetData(req_url);
		Log.i(TAG, "unBindSTB:json:" + json);
		// As in bindSTB, these defaults cover a null reply: code 100 with FAILED_REQUEST.
		result.setResult(CODE_100);
		result.setStbName(stb_name);// 盒子名称
		result.setResultDecp(FAILED_REQUEST); // 结果描述
		if (json != null) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(json.toString());
				// Server 0 and 1 are swapped here exactly as in bindSTB; any other number passes
				// through unchanged.
				if (jo.has(K_RESULT)) {
					String resultString = jo.getString(K_RESULT);
					int resultInt = Integer.parseInt(resultString);
					// 服务器返回 0/1 与本地结果码相反
					if (resultInt == 0) {
						result.setResult(1);
					} else if (resultInt == 1) {
						result.setResult(0);
					} else {
						result.setResult(Integer.parseInt(resultString));
					}
				}
				if (jo.has(K_RESULTDESC)) {
					result.setResultDecp(jo.getString(K_RESULTDESC)); // 结果描述
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
