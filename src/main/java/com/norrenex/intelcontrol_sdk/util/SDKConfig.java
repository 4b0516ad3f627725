/*
 * Holds the SDK id set by the helper; isAuthorized is true only when it equals the fixed id.
 */
package com.norrenex.intelcontrol_sdk.util;

public class SDKConfig {
	private static final String USERID="SDK_ID_PLACEHOLDER";
	private static String UserRID;
	
	public static boolean isAuthorized() {
		return USERID.equals(UserRID);
	}
	public static void setSDKID(String uSDKID) {
		UserRID = uSDKID;
	}
}
