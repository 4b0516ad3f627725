// Stand-in for com.haxor.asynchttp.client.StringHttpResponseHandler, the text-body callback of an
// async HTTP library that is not available to this build.
package com.haxor.asynchttp.client;

/**
 * Gets the body as a String in onSuccess(String), decoded with the response charset (UTF-8 by
 * default), as HttpResponseHandler already does.
 */
public class StringHttpResponseHandler extends HttpResponseHandler {
}
