/*
 * Thin wrappers over android.util.Log that default the tag to "com.up.there" and skip error
 * logging when the message, or in the three-argument form the throwable, is null.
 */
package com.up.DetectTV;

import android.util.Log;

public class LogUtils {

	public static void Debug(String msg){
		Debug("com.up.there", msg);
	}
	
	public static void Debug(String tag, String msg){
		Log.d(tag, msg);
	}
	
	public static void Info(String msg){
		Info("com.up.there", msg);
	}
	
	public static void Info(String tag, String msg){
		Log.i(tag, msg);
	}
	
	public static void Error(String msg){
		Error("com.up.there", msg);
	}
	
	public static void Error(String tag, String msg){
		if(msg != null){
			Log.e(tag, msg);
		}
	}
	
	/**
	 * The tag argument is logged as the message under the fixed default tag.
	 */
	public static  void Error(String tag, Throwable throwable){
		Error("com.up.there", tag, throwable);
	}
	
	public static  void Error(String tag, String msg, Throwable throwable){
		if(msg != null && throwable != null){
			Log.e(tag, msg , throwable);
		}
	}
}
