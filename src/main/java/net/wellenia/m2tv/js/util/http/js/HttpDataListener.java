/*
 * Receives an action's result: a status code and a payload whose type depends on that code.
 */
package net.wellenia.m2tv.js.util.http.js;

public interface HttpDataListener {
	void taskComplete(int transID, Object obj);
}
