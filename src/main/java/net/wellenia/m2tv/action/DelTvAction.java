/*
 * Sends a delete request that DelTvDataHandler builds from a caller-supplied map, and maps the
 * HTTP outcome onto the listener. JSON code 1 gives result 0 with the parsed object, and any other
 * code gives -1 with the server message. Transport states -10 and -1 give a fixed text or the
 * body.
 */
package net.wellenia.m2tv.action;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import net.wellenia.m2tv.util.http.HttpDataListener;
import net.wellenia.m2tv.util.json.DelTvDataHandler;

import org.json.JSONObject;

public class DelTvAction extends BaseAction {

	public DelTvAction(Context context, HttpDataListener mHttpDataListener) {
		super(context, mHttpDataListener);

		// This constructor and the needErrMsg one use the same data handler, so they build
		// the same request.
		dataHandler = new DelTvDataHandler();

	}

	public DelTvAction(boolean needErrMsg, Context mContext,
                       HttpDataListener mHttpDataListener) {
		super(needErrMsg, mContext, mHttpDataListener);
		dataHandler = new DelTvDataHandler();
	}

	/**
	 * The raw map goes to startThread as given, so the caller chooses the keys.
	 */
	public void load(HashMap pararms) {

		startThread(pararms);

	}






	// stateCode: 0 success, -10 network exception, -1 request failed
	@Override
	public void onFinish(int stateCode, byte[] bodyBytes) {
		if (mHttpDataListener != null) {
			if (stateCode == 0) {
				try {
					String json_temp = new String(bodyBytes, "utf-8");

					JSONObject json = new JSONObject(json_temp);
					// optInt returns 0 when code is missing or not a number, so such a body is
					// reported as -1. Its message goes with it, or an empty string if message is
					// absent.
					if (json.optInt("code") == 1) {
						mHttpDataListener.taskComplete(0, json);

					} else {
						String msg = json.optString("message");
						mHttpDataListener.taskComplete(
								-1, msg);

					}

				} catch (Exception e) {

					mHttpDataListener.taskComplete(-1, "数据异常");
				}

			} else if (stateCode == -10) {
				mHttpDataListener.taskComplete(stateCode, "网络不给力");
			} else if (stateCode == -1) {
				try {

					mHttpDataListener.taskComplete(-1,
							new String(bodyBytes, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					mHttpDataListener.taskComplete(-1,
							"网络不给力".getBytes());
				}

			}

		}
	}

	@Override
	public void readDBData() {

	}

}
