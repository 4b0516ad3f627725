// Stand-in for cn.sharesdk.framework.PlatformDb, the stored third-party account of a ShareSDK
// platform (the SDK is not available to this build). It lives in the app's SharedPreferences, one
// file per platform, and is filled when a sign-in succeeds (see Platform.showUser).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

public class PlatformDb {

	static final String KEY_TOKEN = "token";
	static final String KEY_USER_ID = "userID";
	static final String KEY_USER_NAME = "nickname";

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	/** A stored value, or null when the account has none under that key. */
	public String get(String key) {
		return prefs.getString(key, null);
	}

	public String getToken() {
		return get(KEY_TOKEN);
	}

	public String getUserId() {
		return get(KEY_USER_ID);
	}

	public String getUserName() {
		return get(KEY_USER_NAME);
	}

	/** Every stored value as one JSON object. */
	public String exportData() {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
				json.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	/** Forgets the stored account, so the next use has to sign in again. */
	public void removeAccount() {
		prefs.edit().clear().commit();
	}

	void putAll(Map<String, String> values) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
