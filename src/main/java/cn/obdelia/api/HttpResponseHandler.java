package cn.obdelia.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Response callback of the api layer: instead of the body it gets the envelope's data, converted
 * to T as written by the subclass (new HttpResponseHandler<String>() {...} gets a String). Being
 * a loopj handler, it can be passed to any ApiClient method.
 */
public abstract class HttpResponseHandler<T> extends AsyncHttpResponseHandler {

	/**
	 * Called when the server answers with code "1".
	 */
	public abstract void onSuccess(HttpResult<T> httpResult);

	/**
	 * Called with the HTTP status and the raw body (null when none arrived) when the request
	 * fails or the server answers with another code.
	 */
	public abstract void onFailure(int statusCode, String entity);

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		HttpResult<T> result = HttpResult.parse(content, valueType());
		if (result.isSuccess()) {
			onSuccess(result);
		} else {
			onFailure(statusCode, content);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
		onFailure(statusCode, content);
	}

	/**
	 * T as given where this class is extended; Object when it is not given there.
	 */
	private Type valueType() {
		Class<?> type = getClass();
		while (type.getSuperclass() != HttpResponseHandler.class) {
			type = type.getSuperclass();
		}
		Type generic = type.getGenericSuperclass();
		if (generic instanceof ParameterizedType) {
			return ((ParameterizedType) generic).getActualTypeArguments()[0];
		}
		return Object.class;
	}
}
