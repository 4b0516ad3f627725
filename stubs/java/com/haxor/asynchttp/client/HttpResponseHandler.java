// Stand-in for com.haxor.asynchttp.client.HttpResponseHandler, the response callback of an async
// HTTP library that is not available to this build: the loopj callback under that name.
package com.haxor.asynchttp.client;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Callbacks as in loopj: onStart, onSuccess(String), onFailure(Throwable, String), onFinish, on
 * the thread that created the handler.
 */
public class HttpResponseHandler extends AsyncHttpResponseHandler {
}
