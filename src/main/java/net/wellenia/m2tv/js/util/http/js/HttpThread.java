/*
 * Sends one request and reports the raw result to an HttpListener. start checks connectivity,
 * prepares a Looper on the calling thread if it has none, and calls cllaBackRun. cllaBackRun sends
 * through ApiRequests with an AsyncHttpResponseHandler, which delivers its callbacks on that
 * thread's Looper. Results arrive through onFinish as 0 with the response bytes, -1 with an error
 * text, or -10 when there is no network.
 */
package net.wellenia.m2tv.js.util.http.js;

import android.content.Context;
import android.os.Looper;

import cn.obdelia.App;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.Device;
import totem.util.LogUtil;

public class HttpThread {

	private Context mContext = null;
	private String httpUrl;
	HttpListener httpListener = null;
	private BaseRequest request;
	protected boolean isCancel = false;
	public static String mSessionCode = "SESSION_CODE_PLACEHOLDER";
	public static boolean logOff = true;

	public HttpThread(Context context, String httpUrl,
			HttpListener httpListener, BaseRequest request) {

		this.mContext = context;
		this.httpUrl = httpUrl;
		this.httpListener = httpListener;
		this.request = request;
	}

	public void cancel() {

	}

	public void cllaBackRun() {
		try {
			// A missing listener is turned into an exception before any request is sent.
			if (null == httpListener) {
				throw new NullPointerException();
			}
			// When the request is null, nothing is sent and no callback follows.
			if (request != null) {
				ApiRequests.send(httpUrl, request,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);

								if (httpListener != null) {
									// Failure content containing "socket time out" gets a timeout
									// text. Any other failure gets a generic text. Both use -1.
									if (content != null
											&& content.contains("socket time out")) {
										httpListener.onFinish(-1,
												"网络超时".getBytes());

									} else {

										httpListener.onFinish(-1,
												"网络不给力".getBytes());
									}
								}

							}

							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								// A null response is still reported as 0 with null bytes. The
								// action's JSON parsing then reports that as a data error.
								byte[] bytes = response == null ? null : response.getBytes();
								if (null == bytes) {
									LogUtil.e("abyte0 is null");
								}
								if (httpListener != null) {
									httpListener.onFinish(0, bytes);
								}
							}
						}

				);

			}

		} catch (Exception ex) {
			// An exception while sending becomes a -1 result with a fixed text.
			ex.printStackTrace();
			httpListener.onFinish(-1, "程序异常".getBytes());
		}

	}

	public void start() {

		// Connectivity is checked against App.getContext, not mContext.
		if (Device.hasInternet(App.getContext())) {
			// A background thread gets a Looper for the response handler. A thread that already
			// has a Looper is not prepared again, since a thread can be prepared only once.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			cllaBackRun();

		} else {
			httpListener.onFinish(-10, "网络不给力!".getBytes());
		}
	}

}
