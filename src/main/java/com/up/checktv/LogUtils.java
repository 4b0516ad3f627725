/*
 * Sends messages to Android's Log under a fixed default tag or a caller tag; only error output is
 * written, and the debug and info calls do nothing.
 */
package com.up.checktv;

import android.util.Log;

public class LogUtils {
	
	public static void Debug(String msg) {
		Debug("com.up.there", msg);
	}
	
	public static void Info(String msg) {
		Info("com.up.there",msg);
	}
	
	public static void Error(String msg) {
		Error("com.up.there", msg);
	}
	
	public static void Error(String tag, String msg) {
		// A null message is dropped instead of being passed to Log.e.
		if (msg != null) {
			Log.e(tag, msg);
		}
	}
	
	public static void Error(String tag, String msg, Throwable t) {
		// Both message and throwable must be non-null; if either is null, nothing is logged, not
		// even the message.
		if (msg != null && t != null) {
			Log.e(tag, msg, t);
		}
	}
	
	public static void Error(String msg, Throwable t) {
		Error("com.up.there", msg, t);
	}

	// Debug output is disabled
	public static void Debug(String tag, String msg) {
	}

	// Info output is disabled
	public static void Info(String tag, String msg) {
	}
}
