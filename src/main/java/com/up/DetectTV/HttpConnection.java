package com.up.DetectTV;

/**
 * HTTP request settings shared by the upload task.
 */
public class HttpConnection {

	/**
	 * Request method. HttpUploadAsync sends a multipart body with POST or PUT and sends nothing
	 * for GET.
	 */
	public enum HttpMethod {
		GET, POST, PUT
	}
}
