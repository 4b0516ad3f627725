/*
 * Sends HTTP requests and returns the response body as a string. The GET helpers open an
 * HttpURLConnection and read only the first line through readFirstLine. Two of them first install
 * a process-wide default Authenticator that hands out credentials from G.Video, and oauthGetData
 * also inserts a client id taken from AppPreferences. The POST helpers use Apache's
 * DefaultHttpClient and keep the body only on status 200. Each method catches its own errors:
 * getProgramData then yields null, and the others yield an empty string.
 */
package com.dorteza.net;

import android.util.Log;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;

import com.dorteza.base.G;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import totem.util.LogUtil;

public class NetHelper {
    
    /**
     * Reads the first line of the answer, then closes the stream and disconnects, also on an error.
     */
    private static String readFirstLine(HttpURLConnection conn) throws IOException {
        // Only the text before the first line break is returned; the result is null if the body is
        // empty. The reader decodes with the platform default charset.
        try (BufferedReader buffReader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            return buffReader.readLine();
        } finally {
            // This runs after the reader is closed, and also when getInputStream throws, for
            // example on an HTTP error status.
            conn.disconnect();
        }
    }

    /**
     * 获取节目单
     */
    public static String getProgramData(String Urlkey) {
        URL url = null;
        String data = null;
        try {
            // A malformed URL or a connection failure lands in the catch below, which leaves data
            // as null.
            url = new URL(Urlkey);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            data = readFirstLine(conn);

        } catch (Exception e) {
            // on failure null is returned
        }
        return data;
    }

    /**
     * 下载视频资料
     */
    public static String oauthGetData(String Urlkey) {
        Log.i(tag,"********* request_url:"+Urlkey);
        // String.replace inserts the id after every "clientid=". With id ABC, "?clientid=&x=1"
        // becomes "?clientid=ABC&x=1", and an existing "clientid=foo" would become
        // "clientid=ABCfoo".
        if(Urlkey.contains("clientid="))
        {
        	Urlkey=Urlkey.replace("clientid=", "clientid="+AppPreferences.getInstance(App.getContext()).getConnectInfoClientId());
        }
        Log.i(tag,"********* after request_url:"+Urlkey);
        // The method returns "" after an exception, but it can still return null when the body is
        // empty, because readFirstLine then returns null.
        String txt = "";
        try {
            URL url = new URL(Urlkey);
            // setDefault replaces the JVM-wide authenticator, so later connections anywhere in the
            // process use it until oauthPlayGetData or other code installs another one.
            Authenticator.setDefault(new HttpBasicAuth());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            txt = readFirstLine(conn);
        } catch (Exception e) {
            LogUtil.i(tag,"error:"+e.toString());
        }
        return txt;
    }

    /**
     * The credentials are read from G.Video at each challenge rather than when the object is
     * built.
     */
    public static class HttpBasicAuth extends Authenticator {
        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
        	LogUtil.i(tag,"HttpBasicAuth getPasswordAuthentication G.Video.Oauth.UserName:"+G.Video.Oauth.UserName);
            return new PasswordAuthentication(G.Video.Oauth.UserName, G.Video.Oauth.Passwod.toCharArray());
        }
    }
    
    public static class HttpBasicPlayAuth extends Authenticator {
        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
        	LogUtil.i(tag,"HttpBasicPlayAuth getPasswordAuthentication G.Video.CapOauth.UserName:"+G.Video.CapOauth.UserName);
            return new PasswordAuthentication(G.Video.CapOauth.UserName, G.Video.CapOauth.Passwod.toCharArray());
        }
    }

    /**
     * Follows the same flow as oauthGetData, but installs the CapOauth credentials and leaves the
     * URL unchanged.
     */
    public static String oauthPlayGetData(String Urlkey) {
        Log.i(tag,"request_url:"+Urlkey);
        String txt = "";
        try {
            URL url = new URL(Urlkey);
            Authenticator.setDefault(new HttpBasicPlayAuth());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            txt = readFirstLine(conn);
        } catch (Exception e) {
            LogUtil.i(tag,"error:"+e.toString());
        }
        return txt;
    }
    
    /**
     * Encodes params as a UTF-8 form body. A status other than 200, or any I/O or protocol error,
     * gives "".
     */
    public static String post(String url, List<NameValuePair> params) {
        String strResult = "";

        //通过POST请求向网络要数据
        HttpPost request = new HttpPost(url);
        try {
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // A new client is created for each call, so no connection or cookie state carries over
            // from one call to the next.
            HttpResponse response = new DefaultHttpClient().execute(request);

            Log.d("HttpPostData", response.getStatusLine().getStatusCode() + "------");
            // Only exactly 200 counts as success; another 2xx status such as 204 still returns "".
            if (response.getStatusLine().getStatusCode() == 200) {
                // 获得响应信息  
                strResult = EntityUtils.toString(response.getEntity());
            } else {
                LogUtil.v("网络不给力");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static String post1(String url, ByteArrayEntity b) {
        String strResult = "";
        //通过POST请求向网络要数据
        HttpPost request = new HttpPost(url);
        try {
            // This overwrites the content type on the caller's own entity object before it is
            // sent.
            b.setContentType("text/xml; charset=utf-8");
            request.setEntity(b);
            HttpResponse response = new DefaultHttpClient().execute(request);

            Log.d("HttpPostData", response.getStatusLine().getStatusCode() + "------");
            if (response.getStatusLine().getStatusCode() == 200) {
                // 获得响应信息  
                strResult = EntityUtils.toString(response.getEntity());
            } else {
                LogUtil.v("网络不给力");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    final static private String tag = "**** NetWorkHelper ****";
}
