// Stand-in for the app's backend server (the real one can't be had): the answer envelope.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

/**
 * An answer. The API envelope serves every reader the app has:
 * {"code":"1","result":true,"message":"ok","has_more":"0","data":…} plus flat keys where a screen
 * reads them at the top level (BaseResponse subclasses read code/message/has_more/data, the home
 * screen's JSON handlers read "result" and flat keys). The M2TVSDK paths (xmppuser/*) read a
 * numeric code 1 and always a message: {@link #sdk}. Images and text files go out {@link #raw}.
 */
public final class Reply {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final JSONObject json;
	private final String contentType;
	private final byte[] raw;
	int status = 200;
	/** The Last-Modified date in epoch milliseconds; 0: none. */
	long lastModified;

	private Reply(JSONObject json, String contentType, byte[] raw) {
		this.json = json;
		this.contentType = contentType;
		this.raw = raw;
	}

	/** Success; data is left out when null. */
	public static Reply ok(Object data) {
		JSONObject json = new JSONObject(true);
		json.put("code", "1");
		json.put("result", true);
		json.put("message", "ok");
		json.put("has_more", "0");
		if (data != null) {
			json.put("data", data);
		}
		return new Reply(json, null, null);
	}

	/** Refusal: code "0" and the message the app shows. */
	public static Reply fail(String message) {
		JSONObject json = new JSONObject(true);
		json.put("code", "0");
		json.put("result", false);
		json.put("message", message);
		json.put("has_more", "0");
		return new Reply(json, null, null);
	}

	/** The M2TVSDK shape: numeric code, a message always, data when not null. */
	public static Reply sdk(int code, String message, Object data) {
		JSONObject json = new JSONObject(true);
		json.put("code", code);
		json.put("message", message);
		if (data != null) {
			json.put("data", data);
		}
		return new Reply(json, null, null);
	}

	/** A body that is not an envelope (images, the area picker files). */
	public static Reply raw(String contentType, byte[] body) {
		return new Reply(null, contentType, body);
	}

	/** Adds a flat top-level key. */
	public Reply put(String key, Object value) {
		json.put(key, value);
		return this;
	}

	public Reply hasMore(boolean more) {
		json.put("has_more", more ? "1" : "0");
		return this;
	}

	public Reply message(String message) {
		json.put("message", message);
		return this;
	}

	Reply status(int status) {
		this.status = status;
		return this;
	}

	Reply lastModified(long time) {
		this.lastModified = time;
		return this;
	}

	String contentType() {
		return json != null ? "application/json; charset=UTF-8" : contentType;
	}

	byte[] body() {
		return json != null ? JSON.toJSONString(json).getBytes(UTF8) : raw;
	}

	@Override
	public String toString() {
		return json != null ? JSON.toJSONString(json) : contentType + " (" + raw.length + " bytes)";
	}
}
