/*
 * Sends a request through ApiRequests asynchronously and reports the outcome to an HttpListener as
 * a status code plus body bytes. start() first checks connectivity and makes sure the calling
 * thread has a Looper. It then calls cllaBackRun(), which posts the request with a response
 * handler whose callbacks forward to onFinish. The codes used are 0 on success, -1 on a request
 * failure or an exception, and -10 when there is no internet.
 */
package net.wellenia.m2tv.util.http;

import android.content.Context;
import android.os.Looper;

import cn.obdelia.App;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.Device;
import totem.util.LogUtil;

/*
 *http异步获取线程，通过调用监听类的 onFinish
 * 
 */
public class HttpThread {

	private Context mContext = null;

	HttpListener httpListener = null;
	protected boolean isCancel = false;

	public static String mSessionCode = "1280215613518492";
	
	public static boolean logOff = true;
	
	private String httpUrl;
	
	private BaseRequest request;

	public HttpThread(Context context, String httpUrl,HttpListener httpListener,BaseRequest request) {
		this.mContext = context;
		this.httpUrl = httpUrl;
		this.httpListener = httpListener;
		this.request =request;
	}

	public void cancel() {
	}

	/**
	 * 这个函数是处理线程的核心， 让handler在此线程中
	 */
	public void cllaBackRun() {
		try {
			if (httpListener == null) {
				throw new NullPointerException();
			}
			
			// When request is null, nothing is sent and the listener gets no callback.
			if (request != null) {
				ApiRequests.send(httpUrl, request,new AsyncHttpResponseHandler() {
					
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						if(httpListener!=null){
							// A failure message containing "socket time out" is reported as a
							// timeout, and any other failure gets the generic network message.
							if(arg1 != null && arg1.contains("socket time out")){
								httpListener.onFinish(-1, "网络超时".getBytes());
							} else {
								httpListener.onFinish(-1, "网络不给力".getBytes());
							}
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						byte[] abyte0 = null;
						// Null content leaves abyte0 null, and it is still delivered with code 0.
						if(content != null) abyte0 = content.getBytes();
						
						if (abyte0 == null) {
							LogUtil.e("abyte0 is null");
						}

						if (httpListener != null) {
							httpListener.onFinish(0, abyte0);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpListener.onFinish(-1, "程序异常".getBytes());
		}
	}

	public void start() {
		boolean flag = Device.hasInternet(App.getContext());

		if (flag) {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			cllaBackRun();
		} else {
			httpListener.onFinish(-10, "网络不给力!".getBytes());
		}

	}
}
