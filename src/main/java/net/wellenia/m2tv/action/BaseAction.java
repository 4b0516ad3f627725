/*
 * Base for request actions. A subclass sets dataHandler in its constructor and then calls
 * startThread. startThread asks the handler for the URL and request body and runs an HttpThread
 * that calls back into this object's HttpListener methods. Each subclass turns that callback into
 * a call on the HttpDataListener it was given at construction.
 */
package net.wellenia.m2tv.action;

import android.content.Context;

import java.util.Map;

import net.wellenia.m2tv.util.http.HttpDataListener;
import net.wellenia.m2tv.util.http.HttpListener;
import net.wellenia.m2tv.util.http.HttpThread;
import net.wellenia.m2tv.util.json.DataHandler;

public abstract class BaseAction implements HttpListener {

	public static String mSessionCode = "SESSION_CODE_PLACEHOLDER";
	protected Context mContext = null;
	protected boolean isCancel = false;
	protected boolean isSucces = false;
	protected HttpDataListener mHttpDataListener = null;
	protected HttpThread thread;
	protected DataHandler dataHandler;
	protected boolean isSaveData = false;

	public BaseAction(Context mContext, HttpDataListener mHttpDataListener) {

		this.mContext = mContext;
		this.mHttpDataListener = mHttpDataListener;
	}

	public BaseAction(boolean needErrMsg, Context mContext,
			HttpDataListener mHttpDataListener) {
		this.mContext = mContext;
		this.mHttpDataListener = mHttpDataListener;
	}


	/**
	 * dataHandler must already be set. The URL is built with a null argument, and params only
	 * shape the body. Each call replaces thread, so cancel reaches only the latest request.
	 */
	protected void startThread(Map<String, String> params) {
		String url = dataHandler.getRequestUrl(null);
		thread = new HttpThread(mContext, url, this,
				dataHandler.getRequestData(params));
		thread.start();
	}



	public void cancel() {

		thread.cancel();
		isCancel = true;
	}


	public void setNeedErrMsg(boolean needErrMsg) {
	}

	public Context getContext() {
		return mContext;
	}

	public boolean isSaveData() {
		return isSaveData;
	}

	public void setSaveData(boolean isSaveData) {
		this.isSaveData = isSaveData;
	}


}
