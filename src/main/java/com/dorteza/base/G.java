/*
 * Holds app-wide constants and static settings: screen size, device type codes, message action
 * codes, playback credentials and rates, a logging wrapper gated by a debug switch, voice service
 * addresses and string keys. All members are static, so every class reads the same values. Fields
 * not marked final, such as Debug, CrtDeviceType, the credentials and the addresses, can be
 * reassigned at run time, and every later reader sees the new value. The Log methods read
 * App.Debug on each call, so changing it turns logging on or off at once.
 */
package com.dorteza.base;

public class G {

    public static class Device {

        /**
         * Default size in pixels, 720 high by 1280 wide; these are not final, so other code can
         * overwrite them.
         */
        public static int Height = 720;
        public static int Width = 1280;
        /**
         * Other and Social are two separate numberings, so the same int names different devices: 1
         * is PC in Other but PAD in Social.
         */
        public static class Type {
			public static class Other {
				public static int IPAD = 0;
				public static int PC = 1;
				public static int ANDROIDMH = 2;
				public static int ANDROIDXH = 3;
				public static int IPHONE = 4;
				public static int SDSTB = 5;
				public static int HDSTB = 6;
			}
			public static class Social {
				public static int PHONE = 0;
				public static int PAD = 1;
				public static int PC = 2;
				public static int STB = 3;
			}
		}
    }

    public static class App {
        /**
         * The Log methods that take no flag read this on every call; when it is true, e, v and d
         * print.
         */
        public static boolean Debug = true;
        /**
         * Starts as ANDROIDMH, which is 2 in the Other numbering.
         */
        public static int CrtDeviceType = G.Device.Type.Other.ANDROIDMH;
    }

    public static class Action {

    	/**
    	 * The codes declared directly in Action fall into three ranges that do not overlap: 400 to
    	 * 405, 1 to 25, and 310 to 313.
    	 */
    	public static final int RecognizeShow = 403;
    	public static final int RecognizeWithNoResult = 401;
    	public static final int RecognizeFail = 400;
    	public static final int RecognizeWithSuccResult = 402;

		public static final int DissmissShowInfo = 404;//隐藏提示信息
		public static final int RecognizeWithSuccInputResult = 405;//成功识别 输入到地址栏

    	public static final int refreshUi = 1;
    	public static final int CheckProgramDetails = 2;
    	public static final int CheckUserDetails = 3;
    	public static final int CmdTimeline = 4;
    	
    	/**
    	 * 进入点播 
    	 */
    	public static final int ProgramPlay = 5;
    	
    	/**
    	 * 推送视频节目单 
    	 */
    	public static final int ProgramPush = 6;
    	/**
    	 * 订阅节目单
    	 */
    	public static final int ProgramSub = 7;
    	/**
    	 * 订阅节目单成功
    	 */
    	public static final int ProgramSubSucc = 8;
    	public static final int PullLiveVideo = 9;
    	
    	public static final int PullMotoVideo = 10;
    	
    	public static final int StartPlay = 11;
    	
    	public static final int RequestLogin = 12;
    	
    	/**
    	 * 搜电影
    	 */
    	public static final int AfterGotMovieInfo = 13;
    	
    	/**
    	 * 点击播放
    	 * 15:得不到正常的播放串
    	 */
    	public static final int AfterPlayClicked = 14;
		public static final int GetPlayUrlFail = 15;
		
    	public static final int PausePlay = 16;
    	public static final int StopProgressShow = 17;
		public static final int ShowProgressInfo = 18;
    	
    	public static final int OauthSucc = 19;
    	public static final int OauthFail = 20;
    	
    	public static final int DoProgramPush = 21;
    	public static final int DoPull = 22;
    	public static final int DoPullFail = 23;
    	public static final int ProductOauthSucc = 24;
    	public static final int ProductOauthFail = 25;

		/**
		 * One success and one failure code for each of two loads: 310 and 311, then 312 and 313.
		 */
		public static final int FLAG_GETRECOMMENDMOVIE_SUCCEED_BACK = 310;
		public static final int FLAG_GETRECOMMENDMOVIE_FAILED_BACK = 311;
		public static final int FLAG_GETPROGRAMDATA_SUCCEED_BACK = 312;
		public static final int FLAG_GETPROGRAMDATA_FAILED_BACK = 313;

    	/**
    	 * This is a separate numbering from 0 to 2; its 1 and 2 have the same values as refreshUi
    	 * and CheckProgramDetails.
    	 */
    	public static class Play{
        	public static final int VideoPlay = 0;
        	public static final int LivePlay = 1;
        	public static final int PullVideoPlay = 2;
    	}
    }

    public static class Video {
        /**
         * NetHelper.HttpBasicPlayAuth reads CapOauth and NetHelper.HttpBasicAuth reads Oauth, each
         * at the moment of an authentication challenge, so a new value set here applies to the
         * next request.
         */
        public static class CapOauth {
            public static String UserName="OAUTH_USER";
            public static String Passwod="OAUTH_PASSWORD";
        }
        
        public static class Oauth {
            public static String UserName="OAUTH_USER";
            public static String Passwod="OAUTH_PASSWORD";
        }
        public static class Rate {
            /**
             * Three levels in rising order, 300, 500 and 800.
             */
            public static int Low=300;
            public static int Middle=500;
            public static int Hight=800;
        }
        public static String VideoPlayDataKey = "Video_play_data";
        
        public static class VideoType {
            public static final int Video=0;
            public static final int Live=1;
        }
        
        /**
         * Live is 1 here and in VideoType, but Video is 2 here and 0 there, so a value from one
         * numbering cannot be used in the other as it stands.
         */
        public static class BookMarkType {
            public static final int Video=2;
            public static final int Live=1;
        }
    }
    
    public static class Log {

        /**
         * Each one-argument-pair method passes App.Debug to the overload with the same name, so e,
         * v and d print only while Debug is true.
         */
        public static void e(String tag, String context) {
        	e(App.Debug,tag, context);
        }
        /**
         * An explicit toLog lets the caller force or suppress a single message whatever Debug
         * holds.
         */
        public static void e(boolean toLog, String tag, String context) {
            if (toLog)
            {
                android.util.Log.e(tag, context);
            }
        }
        
        public static void v(String tag, String context) {
        	v(App.Debug,tag, context);
        }
        public static void v(boolean toLog, String tag, String context) {
            if (toLog)
            {
                android.util.Log.v(tag, context);
            }
        }
        
        public static void d(String tag, String context) {
        	d(App.Debug,tag, context);
        }
        public static void d(boolean toLog, String tag, String context) {
            if (toLog)
            {
                android.util.Log.d(tag, context);
            }
        }
        
    }
    
    public static class Vioce
    {
        public static final int Search = 0;
        public static final int Control = 1;

        /**
         * The search and control addresses and sign ids hold equal values, but they are separate
         * fields, so either one can be changed alone.
         */
        public static String voiceSearchAddress = "http://hd-voiceaccess.tv.example/index.htm";
        public static String voiceSearchSignID = "VOICE_SIGN_ID";

        public static String voiceControlAddress = "http://hd-voiceaccess.tv.example/index.htm";
        public static String voiceControlSignID = "VOICE_SIGN_ID";
    }

    public static class Key
    {
        /**
         * VideoPlayData is "videoPlayData", which is not the same string as Video.VideoPlayDataKey
         * ("Video_play_data"), so the two keys cannot stand in for each other.
         */
        public static final String PlayOperation = "playOperation";
        public static final String VideoPlayData = "videoPlayData";
        public static final String AssetContent = "assetContent";
    }
    
}
