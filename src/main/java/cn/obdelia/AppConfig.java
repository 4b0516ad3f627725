package cn.obdelia;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

import cn.obdelia.util.DeviceUtil;

/**
 * Process-wide settings: the screen metrics filled by init from the first top-level activity, image
 * sizes, the build flavour and the API base URL. The user settings live in AppPreferences.
 */
public class AppConfig {

    /**
     * The build flavour. Code paths for the generic build compare it with "cn.obdelia".
     */
    public static final String packageName = "cn.obdelia";
    public static final String PACKAGE_NAME = packageName;
    public static final String RTV_AREA = packageName;
    public static final String AppConfigHolder = packageName;
    /** Held by the app's own broadcasts; its screens' receivers take no others. */
    public static final String BROADCAST_PERMISSION = packageName + ".permission.BROADCAST";

    /**
     * Base URL of the backend API, ending with "/". Request paths are appended without a leading
     * slash. Set with -Dobdelia.api.base=... or by assigning it before the first request.
     */
    public static String API_BASE_URL = System.getProperty("obdelia.api.base", "http://127.0.0.1:8080/api/");

    /**
     * DESede key (24 bytes) for the box passwords the backend sends hex-encoded (ph_xmpp_password,
     * read by DesDecrypter). Set with -Dobdelia.des.key=... or by assigning it before a bind or
     * list request.
     */
    public static String DES_KEY = System.getProperty("obdelia.des.key", "obdelia-test-des-key-24b");

    /**
     * AES key (AESHelper) of the passwords and the bound phone number the app sends. Set with
     * -Dobdelia.aes.key=... or by assigning it before a login or registration request.
     */
    public static String AES_KEY = System.getProperty("obdelia.aes.key", "obdelia-test-aes-key");

    /**
     * WebSocket (Draft 76) relay of the Shanghai box control SDK (InteControlHelper). Read when a
     * helper is created. Set with -Dobdelia.intelcontrol.ws=...
     */
    public static String INTELCONTROL_WS_URL = System.getProperty("obdelia.intelcontrol.ws", "ws://127.0.0.1:26666");

    /**
     * TV portal of the Shanghai SDK (bind, unbind and bind query under "scsp/"), ending with "/".
     * Read when the SDK's HttpUtils is first used. Set with -Dobdelia.portal.url=...; the default
     * lies under the API base.
     */
    public static String PORTAL_URL = System.getProperty("obdelia.portal.url", API_BASE_URL);

    /**
     * Base of the check-in service that recognises the channel in a camera frame of the TV screen
     * (TvCheckFragment, com.up.DetectTV); request paths such as "/query/channel/stream" are
     * appended. Read when a frame is sent (see checkinSvcUrl()). Set with -Dobdelia.checkin.url=...
     * or by assigning it; unset (null), it lies under the API base of the time.
     */
    public static String CHECKIN_SVC_URL = System.getProperty("obdelia.checkin.url");

    public static String checkinSvcUrl() {
        return CHECKIN_SVC_URL != null ? CHECKIN_SVC_URL : API_BASE_URL + "CheckInSvc/service";
    }

    public static int screenWidth;
    public static int screenHeight;
    public static int screenWidthDp;
    public static int statusBarHeight;
    public static float density = 1.0f;
    public static float scaledDensity = 1.0f;

    /**
     * Width of the product image pager and of the uploaded avatar: the screen width.
     */
    public static int IMAGE_WIDTH;

    /**
     * Decode size of an avatar before it is blurred into the profile background.
     */
    public static int imageSize = 200;
    public static int blurSize = 200;

    /**
     * Top of the draggable remote-control button on the home and VOD screens (0 = not moved).
     */
    public static int remoteButtonTop;

    /**
     * Top of the draggable remote-control button on the programme screen (0 = not moved).
     */
    public static int savedRemoteTop;

    /**
     * Reads the screen metrics of the activity's display.
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        screenWidthDp = (int) (metrics.widthPixels / metrics.density);
        statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
        IMAGE_WIDTH = screenWidth;

        ScreenConfig.screenWidth = screenWidth;
        ScreenConfig.screenHeight = screenHeight;
        ScreenConfig.shortSide = Math.min(screenWidth, screenHeight);
        ScreenConfig.longSide = Math.max(screenWidth, screenHeight);
        ScreenConfig.portraitWidth = ScreenConfig.shortSide;
        ScreenConfig.landscapeWidth = ScreenConfig.longSide;
    }

    /**
     * Files of the app's own images. The paths lie in the app's files dir, except the camera
     * capture, which the camera app writes to external storage.
     */
    public static class ImagePaths {

        /** Folder on external storage for camera captures. */
        public static String sdCardFolder;
        /** Photo taken by the camera app. */
        public static String capturePath;
        /** Avatar cut out by the crop screen. */
        public static String cropPath;
        /** Picked photo, rotated upright, before it is clipped. */
        public static String tempImagePath;

        /** Avatar chosen at registration (the crop output). */
        public static String imagePath;
        /** File sent by the upload service: the chosen avatar. */
        public static String uploadImgPath;
        /** Blurred avatar written when the avatar is changed. */
        public static String fullPath;
        /** 140x140 avatar thumbnail. */
        public static String thumbPath;
        /** Blurred avatar background written at registration. */
        public static String blurPath;
        /** Blurred avatar written at third-party registration. */
        public static String largeImagePath;
        /** Avatar thumbnail written at third-party registration. */
        public static String smallImagePath;

        /** Avatar downloaded for the toolbar. */
        public static String avatarPath;
        /** Avatar downloaded for the profile page. */
        public static String headImagePath;
        /** Profile background downloaded for the profile page. */
        public static String backgroundImagePath;
        /** Blurred copy of the profile background. */
        public static String blurImagePath;
        /** Head shot scaled by the blur service. */
        public static String headshotPath;
        /** Blurred head shot written by the blur service. */
        public static String blurredBgPath;

        /** Folder and file of the splash advertisement shown by the welcome screen. */
        public static String SPLASH_DIR;
        public static String SPLASH_PATH;
        public static String splashImage;

        public static void init(Context context) {
            String dir = context.getFilesDir().getAbsolutePath();
            sdCardFolder = new File(Environment.getExternalStorageDirectory(), packageName).getAbsolutePath();
            capturePath = sdCardFolder + "/capture.jpg";
            cropPath = dir + "/crop.png";
            tempImagePath = dir + "/clip_temp.png";

            imagePath = cropPath;
            uploadImgPath = cropPath;
            fullPath = dir + "/avatar_full.png";
            thumbPath = dir + "/avatar_thumb.png";
            blurPath = dir + "/avatar_blur.png";
            largeImagePath = dir + "/avatar_large.png";
            smallImagePath = dir + "/avatar_small.png";

            avatarPath = dir + "/toolbar_avatar.png";
            headImagePath = dir + "/head.png";
            backgroundImagePath = dir + "/background.png";
            blurImagePath = dir + "/background_blur.png";
            headshotPath = dir + "/headshot.png";
            blurredBgPath = dir + "/headshot_blur.png";

            SPLASH_DIR = dir + "/splash";
            SPLASH_PATH = SPLASH_DIR + "/splash.png";
            splashImage = SPLASH_PATH;
        }
    }
}
