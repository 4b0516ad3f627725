/*
 * Builds a play URL by appending a query template to a base path and filling its twelve %s slots
 * with the caller's values, in the order the template lists them.
 */
package com.dorteza.net;

import android.util.Log;

public class Url {

	public static class PrgVideo {

		/**
		 * Read once, when the class is initialized, from the system property, or else taken from
		 * the default.
		 */
		public static String oauthPath = System.getProperty("obdelia.ocsg.url", "http://ocsg.example:9001/play/oss/getNScreenPlayUrl");//授权路径
		private static String playOauthUrl="?clientid=%s&clienttype=%s&contented=%s&playtype=%s&devicetype=%s&startpos=%s&hasqueryfee=%s&backurl=%s&rate=%s&device_pixels_height=%s&device_pixels_width=%s&privatedata=%s";//需要授权的播放串
		/**
		 * session_id设备ID
		 * id节目ID
		 * type播放类型
		 * start开始时间
		 */
		public static String getOauthPlayUrl(String session_id,String clienttype,String id,int deviceid,int type,int start,int rate,int height,int width,String privatedata) {
			Log.i("PrgVideo.getLiveOauthPlayUrl","clientId:"+session_id+" deviceType:"+deviceid+" playType:"+type+" contented:"+id+" rate:"+rate+" privatedata："+privatedata);
			// type comes before deviceid here to match playtype before devicetype. hasqueryfee is
			// fixed to "y", backurl stays empty, and values go in without URL encoding.
			return String.format(oauthPath+playOauthUrl,session_id,clienttype,id,""+type,""+deviceid,""+start,"y","",""+rate,""+height,""+width,privatedata);
		}
		
		
	}

}
