/*
 * Sends a multipart POST or PUT of string fields and files on its own thread and reports the
 * outcome to an OnTaskFinishListener. Constructors store the URL, method, parts, optional headers
 * and an opaque flag; some prefix the URL with AppConfig.checkinSvcUrl(), others use it as given.
 * start() leads to run(), which builds the request through getRequest(), adds the headers,
 * executes it with a fresh DefaultHttpClient and reads the whole response body. A request that
 * could not be built, a non-2xx status, an exception and a success each end in an onFinish call
 * when a listener is set.
 */
package com.up.DetectTV;

import android.content.Context;

import cn.obdelia.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Http上传类
 * 
 */
public class HttpUploadAsync extends Thread {
    private Context mContext;
    private OnTaskFinishListener mListener = null;
    private String mUrl = null;
    private Map<String, String> mHeaders = null;
    /**
     * Replaced by every constructor; getRequest() builds only POST and PUT, so any other method is
     * reported as failure without sending.
     */
    private HttpConnection.HttpMethod mHttpMethod = HttpConnection.HttpMethod.GET;
    /**
     * Handed back unchanged as the last argument of every onFinish call.
     */
    private Object mFlag;

    // 上传参数
    private Map<String, String> mParams = null;
    // 需要上传的文件
    private Map<String, File> mFiles = null; 
    private static final String TAG = HttpUploadAsync.class.getName();
    /**
     * Uses url as given with POST, no headers and a null flag, through the six-argument
     * constructor.
     */
    public HttpUploadAsync(Context context,OnTaskFinishListener f, String url, Map<String, String> params, Map<String, File> files){
		this(context,f,url,params,files,null);
	}
    
    /**
     * Prefixes url with AppConfig.checkinSvcUrl(); this is the only constructor that sets extra
     * request headers.
     */
    public HttpUploadAsync(Context context,OnTaskFinishListener f, String url,
    		HttpConnection.HttpMethod method, Map<String, String> params, Map<String, File> files, 
    		Object flag, Map<String, String> headers){
		init(context,f,url,method,params,files,flag, headers);
	}

    public HttpUploadAsync(Context context,OnTaskFinishListener f, String url,
    		HttpConnection.HttpMethod method, Map<String, String> params, Map<String, File> files, Object flag){
		// Here url is a path appended to the service base setting. No headers are set, so mHeaders
		// stays null.
		mUrl = AppConfig.checkinSvcUrl() + url;
		mHttpMethod = method;
		mParams = params;
		mFiles = files;
		
		mContext = context;
		mListener = f;
		
		mFlag = flag;
	}

    /**
     * Takes url as a full address and fixes the method to POST; no headers are added.
     */
    public HttpUploadAsync(Context context,OnTaskFinishListener f, String url, Map<String, String> params, Map<String, File> files, Object flag){
		mUrl = url;
		mHttpMethod = HttpConnection.HttpMethod.POST;
		mParams = params;
		mFiles = files;
		
		mContext = context;
		mListener = f;
		
		mFlag = flag;
	}
	
	
	/**
	 * Scans all response headers in order and returns the value of the first whose name matches
	 * ignoring case, or null when none matches or reading them throws.
	 */
	private String getFirstHeaderValue(HttpResponse responseBody, String name) {
		try {
			Header[] headers = responseBody.getAllHeaders();
			for(Header header : headers) {
				String hName = header.getName();
				String hValue = header.getValue();
				if(hName.equalsIgnoreCase(name)) {
					return hValue;
				}
			}
		} catch (Exception e) {
			LogUtils.Error(TAG, e.getMessage());
		}
		return null;
	}
	
    /**
     * 获取请求实体
     */
    private HttpUriRequest getRequest() {
    	// Returns null for methods other than POST and PUT, and also when building throws, for
    	// example when a parameter value is null and reaches trim(); run() treats null as failure.
    	try {
	        MultipartEntity reqEntity;
	        reqEntity = new MultipartEntity();
	        // 上传参数
	        if (mParams != null && mParams.size() > 0) {
	            for (String key : mParams.keySet()) {
	            	// 参数默认使用UTF-8编码，避免乱码
	            	reqEntity.addPart(key, new StringBody(mParams.get(key).trim(), Charset.forName("UTF-8")));
	            }
	        }
	        // 上传文件
	        if (mFiles != null && mFiles.size() > 0) {
	            for (String key : mFiles.keySet()) {
	            	reqEntity.addPart(key, new FileBody(mFiles.get(key)));
	            }
	        }
	        HttpEntityEnclosingRequestBase request;
	        switch (mHttpMethod) {
	        case POST:
	        	request = new HttpPost(mUrl);
	        	break;
	        case PUT:
	        	request = new HttpPut(mUrl);
	        	break;
	        default:
	        	return null;
	        }
	        request.setEntity(reqEntity);
	        return request;
    	} catch (UnsupportedEncodingException e) {
			LogUtils.Error(TAG, e.getMessage());
		} catch (Exception e) {
			LogUtils.Error(TAG, e.getMessage());
		} catch (Error e) {
			LogUtils.Error(TAG, e.getMessage());
		}
		return null;
    }
    
    protected void init(Context context, OnTaskFinishListener f, String url,
    		HttpConnection.HttpMethod method, Map<String, String> params, Map<String, File> files, 
    		Object flag, Map<String, String> headers){
		// url is a path appended to the service base setting, e.g. "/upload" becomes the base
		// followed by "/upload".
		mUrl = AppConfig.checkinSvcUrl() + url;
		
		mHttpMethod = method;
		
		mParams = params;
		mFiles = files;
		
		mContext = context;
		mListener = f;
		
		mFlag = flag;
		
		mHeaders = headers;
	}

	@Override
	public void run() {
		BufferedReader br = null;
        // 创建httpclient
        HttpClient httpClient = new DefaultHttpClient();
        try {
        	// 设置协议版本
            httpClient.getParams().setParameter(
            		CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            // Header values go out byte for byte (ISO-8859-1), as the platform's HttpClient sent
            // them; the US-ASCII default of HttpCore 4.4 turns the control bytes of the binary
            // sl_up_data_desc header into '?'.
            httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_ELEMENT_CHARSET, "ISO-8859-1");
            HttpUriRequest request = getRequest();
            
            if(mHeaders != null && mHeaders.size() > 0) {
            	for(String header : mHeaders.keySet()) {
            		request.addHeader(header, mHeaders.get(header));
            	}
            }
            
            // A null request is reported as code 1 with data "-1" before any connection is made.
            if(request == null){
            	if(mListener != null){
            		mListener.onFinish("fail", 1, "-1", mFlag);
            	}
                return;
            }
            LogUtils.Debug(TAG, "executing request " + request.getRequestLine());
            // 发送请求
            HttpResponse httpResponse = httpClient.execute(request);
            // 获取返回数据
            HttpEntity responseEntity = httpResponse.getEntity();
            // A response without an entity throws here and ends in the catch block; otherwise the
            // body is decoded in the platform default charset, and readLine drops line breaks, so
            // "a\nb" arrives as "ab".
            br = new BufferedReader(new InputStreamReader(responseEntity.getContent()));
            StringBuilder sb = new StringBuilder();
            String output = br.readLine();
            while (output != null) {
                sb.append(output);
                output = br.readLine();
            }
            String data = sb.toString();
            LogUtils.Debug(TAG, "response: " + data);
            // The status is checked only after the body is read, so a non-2xx reply still has its
            // body logged.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if(mListener != null){
            	// The listener runs on this worker thread, not the main thread. On a 2xx status it
            	// gets code 0 and the joined body.
            	if(statusCode >= 200 && statusCode < 300){
            		mListener.onFinish("success", 0, data, mFlag);
            	} else {
            		mListener.onFinish("fail", 1, "-1", mFlag);
            	}
            }
            
        } catch (Exception e) {
        	// Exceptions are reported like a bad status, code 1 and data "-1"; LogUtils skips the
        	// log entry when the exception has no message.
        	LogUtils.Error("HttpUploadAsync", e.getMessage(), e);
        	if(mListener != null){
        		mListener.onFinish("fail", 1, "-1", mFlag);
        	}
        } finally {
            // 释放资源
            httpClient.getConnectionManager().shutdown();
            if(br != null){
            	try {
            		br.close();
            	} catch (IOException e) {
            		LogUtils.Error(TAG, e.getMessage());
            	}
            }
        }
	}
}
