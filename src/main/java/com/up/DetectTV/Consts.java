/*
 * Holds shared constants: a debug flag taken from BuildConfig, date and date-time pattern strings,
 * a name and key with an SP_ prefix, the server base URL and a minimum value of 50 under
 * FEATURESZIEMIN.
 */
package com.up.DetectTV;

public class Consts {

	public static final boolean DEBUG = BuildConfig.DEBUG;

	public static final String DATE_FMT = "yyyy-MM-dd";
	public static final String DATE_FMT2 = "yyyy.MM.dd";
	public static final String DATE_TIME_FMT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIME_FMT3 = "yyyy-MM-dd HH:mm";
	public static final String DATE_TIME_FMT4 = "yyyy.MM.dd HH:mm";

	public static final String SP_NAME = "com.up.imagedetector";
	public static final String SP_KEY_TOKEN = "token";

	public static final String DOMAIN = "http://203.0.113.1:8080";

	public final static int FEATURESZIEMIN = 50;
}
