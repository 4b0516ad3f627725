/*
 * Matches a TV by sending the user id, 2D code, area and device type through MatchTvDataHandler.
 * Unlike its sibling actions, it reports success as 1 with the parsed JSON. It passes any other
 * server code through as the result, together with the raw body text, so the caller sees for
 * example 3 rather than -1.
 */
package net.wellenia.m2tv.action;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.wellenia.m2tv.util.http.HttpDataListener;
import net.wellenia.m2tv.util.json.MatchTvDataHandler;

import org.json.JSONObject;

public class MatchTvAction extends BaseAction {

	public MatchTvAction(boolean needErrMsg, Context mContext,
                         HttpDataListener mHttpDataListener) {
		super(needErrMsg, mContext, mHttpDataListener);
		dataHandler = new MatchTvDataHandler();
	}

	/**
	 * Each argument is stored under its own snake_case key. A null argument is stored as a null
	 * value, and the data handler decides what to do with it.
	 */
	public void load(String user_id, String code_2d, String area_id,
			String device_type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("code_2d", code_2d);
		params.put("area_id", area_id);
		params.put("device_type", device_type);
		startThread(params);

	}


	@Override
	public void readDBData() {

	}

	// threadId: 0 success, -10 network exception, -1 request failed
	@Override
	public void onFinish(int threadId, byte[] data) {

		if (mHttpDataListener != null) {

			if (threadId == 0) {
				try {
					String json_temp = new String(data, "utf-8");

					JSONObject json = new JSONObject(json_temp);
					if (json.optInt("code") == 1) {
						mHttpDataListener.taskComplete(1, json);

					} else {
						// Example: the body {"code":3} gives taskComplete(3, that body text), and
						// a body with no code gives taskComplete(0, body text).
						int state = json.optInt("code");
						mHttpDataListener.taskComplete(state, json_temp);

					}

				} catch (Exception e) {
					e.printStackTrace();
					mHttpDataListener.taskComplete(-1, "数据异常");
				}

			} else if (threadId == -10) {
				mHttpDataListener.taskComplete(threadId, "网络不给力");
			} else if (threadId == -1) {
				try {
					mHttpDataListener.taskComplete(-1,
							new String(data, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					mHttpDataListener.taskComplete(-1,
							"网络不给力".getBytes());
				}

			}

		}
	}

}
