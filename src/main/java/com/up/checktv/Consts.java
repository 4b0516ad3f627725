/*
 * Holds shared constants: network timeouts in seconds, preference storage keys, date format
 * patterns, image capture size and detection tuning values.
 */
package com.up.checktv;

public class Consts {
	
	/**
	 * Compile-time constant, so code guarded by it can be dropped by javac while false.
	 */
	public static final boolean DEBUG = false;
	
	public static final int TIMEOUT_ONCE = 5;		//单次网络请求超时时间，单位：秒
	/**
	 * Equals three single-request timeouts (3 × 5 = 15 seconds).
	 */
	public static final int TIMEOUT = 15;			//网络操作超时时间，单位：秒
	
	public static final String SP_NAME = "com.up.checkin";
	public static final String SP_KEY_TOKEN = "token";

	public static final String DATE_FMT = "yyyy-MM-dd";
	public static final String DATE_FMT2 = "yyyy.MM.dd";
	public static final String DATE_TIME_FMT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIME_FMT3 = "yyyy-MM-dd HH:mm";
	public static final String DATE_TIME_FMT4 = "yyyy.MM.dd HH:mm";
	
	public static final int DATAUPLOADNUM = 5;//离线上传失败去上传的次数
	/**
	 * Capture size is 16:9, since 1280 / 720 = 16 / 9.
	 */
	public static final int CAP_IMAGE_WIDTH = 1280;
	public static final int CAP_IMAGE_HEIGHT = 720;
	
	public static final int TVDETECTTIMEOUT = 500; //电视检测超时时间
    public static final int INTERVALFRAME=8;  //获取视频的间隔帧

    public static final int DETECTANGLE=45;		//判定是否存在人的轮廓角度
    public static final int FEATURESZIEMIN=50;  //满足一定的轮廓大小
    public static final int DETECTINTERVAL=15;  //图像检测间隔
}
