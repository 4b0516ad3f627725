/*
 * Receives raw results from HttpThread as a status code and bytes.
 */
package net.wellenia.m2tv.js.util.http.js;

public interface HttpListener {
	public void onFinish(int transID, byte[] httpData);

	public void readDBData();
}
