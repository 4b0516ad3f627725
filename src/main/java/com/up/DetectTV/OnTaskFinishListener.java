/*
 * Callback receiving a result label, a numeric code, a payload and the caller's flag.
 */
package com.up.DetectTV;

public interface OnTaskFinishListener {
	public void onFinish(Object result, int code, Object data, Object flag);
}
