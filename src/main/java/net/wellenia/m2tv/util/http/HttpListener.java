/*
 * Callback that receives a request's status code and body bytes, plus a readDBData hook.
 */
package net.wellenia.m2tv.util.http;

public abstract interface HttpListener {
	public abstract void onFinish(int stateCode, byte[] bodyBytes);

	public abstract void readDBData();
}
