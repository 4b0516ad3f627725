/*
 * Reads hardware, storage, telephony and network state through Android system services and returns
 * plain values. The central path is getUniqueIdentifier, which caches an identifier both in a
 * static field and in shared preferences. On first use it tries the telephony device id (falling
 * back to the subscriber id when the IMEI check fails), then a system serial property read by
 * reflection, then the SIM serial, then the Android id. It hashes the first non-empty value into a
 * name-based UUID, or generates a random UUID if every source is empty. The storage helpers query
 * StatFs on external storage, and the connectivity helpers inspect Wi-Fi and mobile network info.
 */
package totem.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class Device {
    
    /**
     * 判断手机是否有SD卡。
     * 
     * @return 有SD卡返回true，没有返回false。
     */
    public static boolean IsCanUseSdCard() {
        boolean isCanUseSdCard;
        try {
            // Only the MEDIA_MOUNTED state counts; any other state, such as a read-only mount,
            // returns false.
            isCanUseSdCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
            isCanUseSdCard = false;
        }
        return isCanUseSdCard;
    }
    
    
    
    public static int dip2px(Context context, int dpValue) {  
        try {  
            // Reads density from the context's display metrics, unlike DensityUtil, which reads
            // AppConfig. Adding 0.5 rounds positive results, so 8 dp at density 2.0 gives 16.
            return (int) (dpValue * getDensity(context) + 0.5);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return dpValue;  
    }  
    
    /** 
    * 获取SD卡的完整空间大小，返回字节数 
    */  
    public static long getAllSize() {  
        long allSize = 0;  
        
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();  
            StatFs sf = new StatFs(sdcardDir.getPath());  
            // Block size and block count are held as long before they are multiplied, so large
            // cards do not overflow int. On any failure the method returns 0.
            long blockSize = sf.getBlockSize();  
            long allBlocks = sf.getBlockCount();
            allSize = blockSize * allBlocks;  
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allSize;  
    }  
    
    private static String getAndroidId(Context ctx) {
        String androidid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidid != null) {
            // This one fixed id value is mapped to null, so getUniqueIdentifier treats it as empty
            // and falls through to a random UUID.
            if (androidid.equals("9774d56d682e549c")) {
                return null;
            }
        }
        return androidid;
    }
    
    /** 
    * 获取SD卡的剩余空间大小 
    */  
    
    public static long getAvailaleSize() {
        long availableSize = 0;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();  
            StatFs sf = new StatFs(sdcardDir.getPath());  
            long blockSize = sf.getBlockSize();  
            // Counts only the blocks available to non-root apps; on any failure the result is 0,
            // the same as a full card.
            long availCount = sf.getAvailableBlocks();  
            availableSize = blockSize * availCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableSize;  
    }  
    
    
    private static String getBlueToothMacAddress() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        return ba.getAddress();
    }
    
    public static String getCPUSerial() {
        // 下面这段代码,是从CPU信息中读取Serial信息
        String str = "", strCPU = "";
        // The fallback is the current time in milliseconds followed by three random characters, so
        // it differs on every call and is not stable across runs.
        String defaultSerial = System.currentTimeMillis() + StringUtil.getRandomString(3);
        String cpuAddress = defaultSerial;
        Process pp = null;
        LineNumberReader input = null;
        try {
            // 读取CPU信息
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // 查找CPU序列号
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    // 查找到序列号所在行
                    if (str.indexOf("Serial") > -1) {
                        // 提取序列号
                        strCPU = str.substring(str.indexOf(":") + 1,
                                str.length());
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    // 文件结尾
                    return defaultSerial;
                }
            }
        } catch (IOException ex) {
            // 赋予默认值
            ex.printStackTrace();
        } finally {
            // The finally block closes the reader and destroys the child process on every exit
            // path, including the early return at end of file.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return cpuAddress;
    }
    
    public static float getDensity(Context context) {  
        return context.getResources().getDisplayMetrics().density;  
    }  
    
    public static String getDeviceId(Context ctx) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // If the reported id fails isValidIMEI, the subscriber id is tried; if that also fails,
        // the original value is returned anyway, which may be null or invalid.
        deviceId = telephonyManager.getDeviceId();
        if (!isValidIMEI(deviceId)) {
            String subscriberId = telephonyManager.getSubscriberId();
            if (isValidIMEI(subscriberId)) {
                deviceId = subscriberId;
            }
        }
        return deviceId;
    }
    
    private static String getDeviceSerialNumber() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties is hidden from the public SDK, so it is reached by reflection and
            // its static get is called with the key "ro.serialno" and a null default. Any failure
            // is swallowed and gives null.
            return (String) (get.invoke(c, "ro.serialno", null));
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 获取设备的局域网ip
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order.
                    // IPv6 addresses are skipped, and null means that none was found or
                    // enumeration failed.
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ipAddress)) {
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取手机号码
     */
    public static String getMobileNumber(Context context) {
        return ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }
    
    /**
     * 返回sim卡序列号
     */
    private static String getSimSerialNumber(Context tmpc) {
        TelephonyManager telemamanger = (TelephonyManager) tmpc
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String imei = telemamanger.getSimSerialNumber();
        return imei;
    }
    
    public static String getUa() {
        // Returns only the device model string, not a full user-agent header.
        return Build.MODEL;
    }
    
    /**
     * Process-wide cache of the identifier; once it is set, neither preferences nor hardware
     * sources are read again.
     */
    private static String uniqueIdentifier = null;// 缓存
    private static final String PREFS_KEY_UNIQUE_IDENTIFIER = "PREFS_KEY_UNIQUE_IDENTIFIER";
    
    /**
     * Synchronized so that concurrent first calls cannot each compute and store a different random
     * UUID.
     */
    public synchronized static String getUniqueIdentifier(Context ctx) {
        if (uniqueIdentifier == null) {
            {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        PREFS_KEY_UNIQUE_IDENTIFIER, Context.MODE_PRIVATE);
                // The preferences file name and the key inside it are the same string.
                uniqueIdentifier = prefs.getString(PREFS_KEY_UNIQUE_IDENTIFIER,
                        null);
                if (TextUtils.isEmpty(uniqueIdentifier)) {
                    String deviceId = getDeviceId(ctx);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = getDeviceSerialNumber();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = getSimSerialNumber(ctx);
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = getAndroidId(ctx);
                    }
                    
                    LogUtil.d("deviceId = " + deviceId);
                    
                    if (TextUtils.isEmpty(deviceId)) {
                        uniqueIdentifier = UUID.randomUUID().toString();
                    } else {
                        // nameUUIDFromBytes yields an MD5-based version 3 UUID, so the same source
                        // string always maps to the same identifier; getBytes uses the platform
                        // default charset.
                        uniqueIdentifier = (UUID.nameUUIDFromBytes(deviceId
                                .getBytes())).toString();
                    }
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(PREFS_KEY_UNIQUE_IDENTIFIER, uniqueIdentifier);
                    // commit writes synchronously, so the value is stored before the method
                    // returns, and a later process reads it back instead of recomputing it.
                    edit.commit();
                }
            }
        }
        LogUtil.d("=======uniqueIdentifier" + uniqueIdentifier);
        return uniqueIdentifier;
    }
    
    private static String getWifiMacAddress(Context ctx) {
        String macAddress = null;
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        macAddress = info.getMacAddress();
        return macAddress;
    }
    
    public static boolean hasInternet(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // Wi-Fi is checked before mobile; a connected state on either returns true, and any
            // exception gives false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 检查SD卡是否有指定数量的剩余空间;
     * 
     * @param spareCount
     *            需要的剩余空间，以M为单位.
     * @return 当SD卡有指定大小空间剩余时，返回true； 不存在SD卡或剩余空间不足时，返回false。
     */
    public static boolean isAvaiableSpace(int spareCount) {
        String sdcard = Environment.getExternalStorageState();
        boolean flag = false;
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            String path = pathFile.getPath();
            StatFs statfs = new StatFs(path);
            long nBlocSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();
            // Bytes are converted to whole mebibytes by integer division. Example: 1000 blocks of
            // 4096 bytes is 4,096,000 bytes, which becomes 3.
            nAvailaBlock = nAvailaBlock * nBlocSize / (1024 * 1024);
            System.out.println("availableSpare = " + nAvailaBlock);
            // spareCount is in MB, and an exact match counts as enough space.
            if (spareCount <= nAvailaBlock) {
                flag = true;
            }
        } else {
            flag = false;
        }
        return flag;
    }
    
    public static boolean isCanUseSim(Context context) {
        try {
            TelephonyManager mgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
            return (TelephonyManager.SIM_STATE_READY == mgr.getSimState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    // 判断是否为模拟器
    public static boolean isEmulator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            // An emulator is reported when the device id equals this fixed literal, or when the
            // model is "sdk" or "google_sdk".
            if (device_id != null && device_id.equals("000000000000000")) {
                return true;
            }
            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    public static boolean isUseMobileDataConnect(Context context) {
        // True only when hasInternet finds Wi-Fi or mobile connected and the active network is
        // also of mobile type.
        if (hasInternet(context)) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null
                    && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean isValidIMEI(String imei) {
        if (imei == null) {
            return false;
        }
        // Zeros are stripped first, so an id that is empty or made only of zeros is rejected. What
        // remains must be ASCII letters and digits: "3550" passes as "355", while "12-34" fails.
        String new_imei = imei.replace("0", "");
        if (new_imei.length() == 0) {
            return false;
        }
        return new_imei.matches("^[A-Za-z0-9]+$");
    }
    
    public static int px2dip(Context context, int pxValue) {  
        try {  
            // The 0.5 takes the sign of the input, so negative values also round away from zero:
            // -15 px at density 2.0 gives -7.5 - 0.5 = -8.
            return (int) ((pxValue >= 0?0.5f: -0.5f) + pxValue / context.getResources().getDisplayMetrics().density);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return pxValue;  
    }  
}
