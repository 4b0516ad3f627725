/*
 * Requests the match list with no parameters and reports the outcome to the HttpDataListener as 1
 * with the parsed JSON, or -1 or -10 with a message.
 */
package net.wellenia.m2tv.js.action;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import net.wellenia.m2tv.js.util.http.js.HttpDataListener;
import net.wellenia.m2tv.js.util.json.js.UserSearchMatchListDataHandler;

import org.json.JSONObject;

public class UserSearchMatchListAction extends BaseAction {

	public UserSearchMatchListAction(boolean needToShowNet, Context context,
			HttpDataListener listener) {
		super(needToShowNet, context, listener);
		dataHandler = new UserSearchMatchListDataHandler();
	}

	public UserSearchMatchListAction(Context context, HttpDataListener listener) {
		super(context, listener);
		dataHandler = new UserSearchMatchListDataHandler();
	}

	public void load() {
		startThread(new HashMap<String, String>());
		
	}


	@Override
	public void onFinish(int transID, byte[] response) {
		// Without a listener the result is dropped.
		if (mHttpDataListener != null) {

			// 0 means success with the body bytes, -1 means failure with an error text, -10 means
			// no network. Any other code produces no callback.
			if (transID == 0) {
				try {
					String code = new String(response, "utf-8");
					JSONObject json = new JSONObject(code);
					// Only a code of 1 counts as success. A missing code reads as 0, so it reports
					// -1 with the message field, or an empty string if that field is absent.
					if (json.optInt("code") == 1) {
						mHttpDataListener.taskComplete(1, json);
					} else {
						String message = json.optString("message");
						mHttpDataListener.taskComplete(-1, message);
					}
				} catch (Exception e) {
					// Null response bytes, malformed JSON and decoding errors all end here with -1
					// and a fixed text.
					mHttpDataListener.taskComplete(-1, "数据异常");
				}

			} else if (transID == -10) {
				mHttpDataListener.taskComplete(transID, "网络不给力");
			} else if (transID == -1) {
				try {
					mHttpDataListener.taskComplete(-1, new String(response,
							"utf-8"));
				} catch (UnsupportedEncodingException s) {
					s.printStackTrace();
					// In this branch the payload is a byte array rather than a String.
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
