/*
 * Base class for HTTP actions. A subclass sets dataHandler in its constructor and then calls
 * startThread. startThread takes the URL and request body from the handler and starts an
 * HttpThread with this action as its HttpListener. The subclass's onFinish turns the raw result
 * into a taskComplete call on the HttpDataListener.
 */
package net.wellenia.m2tv.js.action;

import android.content.Context;

import java.util.Map;

import net.wellenia.m2tv.js.util.http.js.HttpDataListener;
import net.wellenia.m2tv.js.util.http.js.HttpListener;
import net.wellenia.m2tv.js.util.http.js.HttpThread;
import net.wellenia.m2tv.js.util.json.js.DataHandler;

public abstract class BaseAction implements HttpListener {
	protected Context mContext = null;
	protected DataHandler dataHandler;
	protected boolean isCancel = false;
	protected boolean isSucces = false;
	protected HttpDataListener mHttpDataListener = null;
	protected HttpThread thread;
	public static String mSessionCode = "SESSION_CODE_PLACEHOLDER";
	protected boolean isSaveData = false;

	public boolean isSaveData() {
		return isSaveData;
	}

	public void setSaveData(boolean isSaveData) {
		this.isSaveData = isSaveData;
	}

	/**
	 * needToShowNet is accepted but not stored, so both constructors behave the same.
	 */
	public BaseAction(boolean needToShowNet, Context context,
			HttpDataListener httplistener) {
		this.mContext = context;
		this.mHttpDataListener = httplistener;
	}

	public BaseAction(Context context, HttpDataListener httplistener) {
		this.mContext = context;
		this.mHttpDataListener = httplistener;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * dataHandler must be set first. The URL is always built with null parameters; the parameters
	 * go only into the request body.
	 */
	protected void startThread(Map<String, String> parameters) {
		String url = dataHandler.getRequestUrl(null);
		thread = new HttpThread(mContext, url, this,
				dataHandler.getRequestData(parameters));
		thread.start();
	}

	/**
	 * Valid only after startThread, because thread is null until then.
	 */
	public void cancel() {

		thread.cancel();
		isCancel = true;
	}

	
	public void setNeedErrMsg(boolean isNeed) {
	}

}
