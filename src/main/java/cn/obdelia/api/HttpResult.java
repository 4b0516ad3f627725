package cn.obdelia.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;

/**
 * One reply of the api layer: the server's {code, message, data} envelope, with data converted to
 * the type the caller works with. As in BaseResponse, only code "1" counts as success.
 */
public class HttpResult<T> {
	private final boolean success;
	private final String message;
	private final T value;

	private HttpResult(boolean success, String message, T value) {
		this.success = success;
		this.message = message;
		this.value = value;
	}

	/**
	 * Reads an envelope and converts its data to valueType (nothing for Void). A body that is not
	 * a JSON object, or data that does not fit valueType, gives a failed result.
	 */
	public static <T> HttpResult<T> parse(String body, Type valueType) {
		try {
			JSONObject envelope = JSON.parseObject(body);
			if (envelope == null) {
				return new HttpResult<T>(false, null, null);
			}
			boolean success = "1".equals(envelope.getString("code"));
			Object data = envelope.get("data");
			T value = null;
			if (success && data != null && valueType != Void.class) {
				value = TypeUtils.cast(data, valueType, ParserConfig.getGlobalInstance());
			}
			return new HttpResult<T>(success, envelope.getString("message"), value);
		} catch (RuntimeException e) {
			return new HttpResult<T>(false, null, null);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The envelope's data, e.g. the new comment id for HttpResult<String>; null when the reply
	 * carries none.
	 */
	public T getValue() {
		return value;
	}
}
