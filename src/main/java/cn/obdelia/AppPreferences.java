/*
 * Keeps the user's session, third-party logins, set-top-box connection data and app settings as
 * key/value entries, using the base class's saveX, getX and clear helpers on one shared instance.
 * Most getters take the caller's default, and a few have a fixed one: "" for connection strings,
 * -1 for HD priority, 0 for counters and times. The three clear methods remove fixed groups of
 * keys. clearUserData drops account, binding and connection data, and leaves device-level settings
 * in place. HD priority is stored under keys built from "stbHdPriority" plus an id. getHdPriority
 * reads the per-STB-user key first and falls back to the per-area key.
 */
package cn.obdelia;

import android.content.Context;

import totem.util.BasePerferencesManager;
import totem.util.StringUtil;

public class AppPreferences extends BasePerferencesManager {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static AppPreferences instance;

    private AppPreferences(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used, and it is the application context, so no Activity is
     * held. Later calls ignore their argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            // There is no locking here, so the first call should come from a single thread, such
            // as the main thread.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the key written by setImgPath. "IMGPATHS" is a separate key, handled by setImgPaths
     * and getImgPaths.
     */
    public String getImgPath(String defVal) {
        return getString("IMGPATH", defVal);
    }

    public void setImgPaths(String blurImgPains) {
        saveString("IMGPATHS", blurImgPains);
    }

    public String getImgPaths(String defVal) {
        return getString("IMGPATHS", defVal);
    }

    public void setBluredPath(String bluredPath) {
        saveString("BLUREDPATH", bluredPath);
    }

    public String getBluredPath(String defVal) {
        return getString("BLUREDPATH", defVal);
    }

    public void setDeviceToken(String deviceTokenData) {
        saveString("DEVICETOKEN", deviceTokenData);
    }

    public String getDeviceToken(String defVal) {
        return getString("DEVICETOKEN", defVal);
    }

    public void setRtvCoin(String rtvCoin) {
        saveString("RTVCOIN", rtvCoin);
    }

    public String getRtvCoin(String defVal) {
        return getString("RTVCOIN", defVal);
    }

    public void setAreaType(String areaType) {
        saveString("AREA_TYPE", areaType);
    }

    /**
     * The default "" matches neither "commons" nor "shanghai", so ProgramTouchListener takes its
     * network/ts/service hex branch when no area type is stored.
     */
    public String getAreaType() {
        return getString("AREA_TYPE", "");
    }

    public void setLoginType(int loginType) {
        saveInt("LOGINTYPE", loginType);
    }

    /**
     * LOGINTYPE is stored as an int, and the caller supplies the value used when nothing is
     * stored.
     */
    public int getLoginType(int defVal) {
        return getInt("LOGINTYPE", defVal);
    }

    public void setAreaId(long areaId) {
        saveLong("AREA_ID", areaId);
    }

    public long getAreaId(long defVal) {
        return getLong("AREA_ID", defVal);
    }

    public void setNickname(String nickname) {
        saveString("NICKNAME", nickname);
    }

    public String getNickname(String defVal) {
        return getString("NICKNAME", defVal);
    }

    public void setGender(int gender) {
        saveInt("GENDER", gender);
    }

    public int getGender(int defVal) {
        return getInt("GENDER", defVal);
    }

    public void setBirthday(String birthday) {
        saveString("BIRTHDAY", birthday);
    }

    public String getBirthday(String defVal) {
        return getString("BIRTHDAY", defVal);
    }

    public void setUid(long uid) {
        saveLong("UID", uid);
    }

    /**
     * isUserLoggedIn calls this with default 0, so a missing UID counts as logged out.
     */
    public long getUid(long defVal) {
        return getLong("UID", defVal);
    }

    public void setPhNum(String phNum) {
        saveString("PHNUM", phNum);
    }


    public String getPhNum(String defVal) {
        return getString("PHNUM", defVal);
    }

    public void setImgPath(String imgPath) {
        saveString("IMGPATH", imgPath);
    }


    public void setImgUrl(String imgUrl) {
        saveString("IMGURL", imgUrl);
    }


    public String getImgUrl(String defVal) {
        return getString("IMGURL", defVal);
    }

    public void setImgUrls(String imgUrls) {
        saveString("IMGURLS", imgUrls);
    }


    public String getImgUrls(String defVal) {
        return getString("IMGURLS", defVal);
    }

    public void setQqId(String qqId) {
        saveString("QQID", qqId);
    }


    public String getQqId(String defVal) {
        return getString("QQID", defVal);
    }

    public void setQqToken(String qqToken) {
        saveString("QQTOKEN", qqToken);
    }

    public void setSinaId(String sinaId) {
        saveString("SINAID", sinaId);
    }


    public String getSinaId(String defVal) {
        return getString("SINAID", defVal);
    }

    public void setSinaToken(String sinaToken) {
        saveString("SINATOKEN", sinaToken);
    }

    public void setWxToken(String wxToken) {
        saveString("WXTOKEN", wxToken);
    }

    public void setWxId(String wxId) {
        saveString("WXID", wxId);
    }


    public String getWxId(String defVal) {
        return getString("WXID", defVal);
    }

    public void setWxName(String wxName) {
        saveString("WXNAME", wxName);
    }


    public String getWxName(String defVal) {
        return getString("WXNAME", defVal);
    }

    /**
     * Stored as an int flag rather than a boolean, like ISBINDSTB and IS_UPLOAD_STB_INFO.
     */
    public void setFirstBindStb(int firstBindStb) {
        saveInt("ISFIRSTBINDSTB", firstBindStb);
    }


    public int getFirstBindStb(int defVal) {
        return getInt("ISFIRSTBINDSTB", defVal);
    }


    /**
     * Writes "ISBINDSTB", a key separate from "ISFIRSTBINDSTB", whatever the parameter is called.
     */
    public void setBindStb(int firstBindStb) {
        saveInt("ISBINDSTB", firstBindStb);
    }


    public int getBindStb(int defVal) {
        return getInt("ISBINDSTB", defVal);
    }


    public void setRcBonus(int rcBonus) {
        saveInt("RCBONUS", rcBonus);
    }


    public int getRcBonus(int defVal) {
        return getInt("RCBONUS", defVal);
    }

    /**
     * Removes identity, avatar paths and URLs, QQ, Sina and WeChat bindings, STB binding flags,
     * reward values, all connection keys, the area, the contracts reading state and USER_TOKEN. It
     * keeps DEVICETOKEN, keyboard height, guide flags, the stbHdPriority keys, the sound and
     * data-saving switches, the Baidu flag and the last refresh time.
     */
    public void clearUserData() {
        clear("UID");
        clear("PHNUM");
        clear("NICKNAME");
        clear("LOGINTYPE");
        clear("GENDER");
        clear("BIRTHDAY");

        clear("BLUREDPATH");
        clear("IMGPATH");
        clear("IMGURL");
        clear("IMGURLS");
        clear("IMGPATHS");
        clear("QQID");
        clear("QQTOKEN");
        clear("QQNAME");
        clear("SINAID");
        clear("SINATOKEN");
        clear("SINANAME");
        clear("WXID");
        clear("WXNAME");
        clear("WXTOKEN");
        clear("ISFIRSTBINDSTB");
        clear("ISBINDSTB");
        clear("RCBONUS");

        clear("RTVCOIN");
        clear("AREA_TYPE");
        clear("CONNECT_INFO_PH_USERID");
        clear("CONNECT_INFO_PH_XMPP_ACCOUNT");
        clear("CONNECT_INFO_PH_XMPP_PASS");
        clear("CONNECT_INFO_STB_USER_ID");
        clear("CONNECT_INFO_STB_ACCOUNT");
        clear("CONNECT_INFO_TVCODE");
        clear("CONNECT_INFO_CLIENTID");
        clear("AREA_ID");
        clear("READ_CONTRACTS_TIME");
        clear("CONSTRACTS_MD5");
        clear("CONTRACTS_CURRENT_POSITION");
        clear("USER_TOKEN");

    }

    /**
     * Clears the seven CONNECT_INFO keys plus AREA_ID, but leaves AREA_TYPE in place. Use
     * clearConnectInfoWithArea when the area type must also go.
     */
    public void clearConnectInfo() {
        clear("CONNECT_INFO_PH_USERID");
        clear("CONNECT_INFO_PH_XMPP_ACCOUNT");
        clear("CONNECT_INFO_PH_XMPP_PASS");
        clear("CONNECT_INFO_STB_USER_ID");
        clear("CONNECT_INFO_STB_ACCOUNT");
        clear("CONNECT_INFO_TVCODE");
        clear("CONNECT_INFO_CLIENTID");
        clear("AREA_ID");
    }

    /**
     * Same keys as clearConnectInfo plus AREA_TYPE.
     */
    public void clearConnectInfoWithArea() {
        clear("AREA_TYPE");
        clear("CONNECT_INFO_PH_USERID");
        clear("CONNECT_INFO_PH_XMPP_ACCOUNT");
        clear("CONNECT_INFO_PH_XMPP_PASS");
        clear("CONNECT_INFO_STB_USER_ID");
        clear("CONNECT_INFO_STB_ACCOUNT");
        clear("CONNECT_INFO_TVCODE");
        clear("CONNECT_INFO_CLIENTID");
        clear("AREA_ID");
    }

    public void setConnectInfoStbUserId(String stbuserId) {
        saveString("CONNECT_INFO_STB_USER_ID", stbuserId);
    }

    /**
     * Defaults to "", which hasStbUserId treats as having no STB user.
     */
    public String getConnectInfoStbUserId() {
        return getString("CONNECT_INFO_STB_USER_ID", "");
    }

    public void setConnectInfoTvCode(String tvcode) {
        saveString("CONNECT_INFO_TVCODE", tvcode);
    }

    public String getConnectInfoClientId() {
        return getString("CONNECT_INFO_CLIENTID", "");
    }

    public void setConnectInfoClientId(String clientId) {
        saveString("CONNECT_INFO_CLIENTID", clientId);
    }

    public void setConnectInfoStbAccount(String stbAccount) {
        saveString("CONNECT_INFO_STB_ACCOUNT", stbAccount);
    }

    public String getConnectInfoStbAccount() {
        return getString("CONNECT_INFO_STB_ACCOUNT", "");
    }

    public void setConnectInfoPhXmppAccount(String phXmppAccount) {
        saveString("CONNECT_INFO_PH_XMPP_ACCOUNT", phXmppAccount);
    }

    public String getConnectInfoPhXmppAccount() {
        return getString("CONNECT_INFO_PH_XMPP_ACCOUNT", "");
    }

    public void setConnectInfoPhUserId(String phUserId) {
        saveString("CONNECT_INFO_PH_USERID", phUserId);
    }

    public void setConnectInfoPhXmppPass(String phXmppPass) {
        saveString("CONNECT_INFO_PH_XMPP_PASS", phXmppPass);
    }

    public String getConnectInfoPhXmppPass() {
        return getString("CONNECT_INFO_PH_XMPP_PASS", "");
    }

    /**
     * The key joins the prefix, the areaId string and the current UID. For example, areaId "12"
     * with uid 345 gives "stbHdPriority12345". The value is therefore per user, and changes when a
     * different UID is stored.
     */
    public void setStbHdPriority(String areaId, int prority) {
        saveInt("stbHdPriority" + areaId + getUid(0L), prority);
    }

    /**
     * -1 means "not set", and getHdPriority relies on that value to decide whether to fall back.
     */
    public int getStbHdPriority(String areaId) {
        return getInt("stbHdPriority" + areaId + getUid(0L), -1);
    }

    /**
     * This overload leaves the UID out, so areaId 12 gives "stbHdPriority12". Java picks this
     * overload for a long argument and the String one for a String.
     */
    public void setStbHdPriority(long areaId, int prority) {
        saveInt("stbHdPriority" + areaId, prority);
    }

    public int getStbHdPriority(long areaId) {
        return getInt("stbHdPriority" + areaId, -1);
    }

    /**
     * Returns true only when a non-null, non-empty STB user id is stored. The default "" gives
     * false.
     */
    public boolean hasStbUserId() {
        String stbUserId = getConnectInfoStbUserId();
        return !StringUtil.isNullOrEmpty(stbUserId);
    }

    public void setReadContractsTime(long readTime) {
        saveLong("READ_CONTRACTS_TIME", readTime);
    }

    public long getReadContractsTime() {
        // 0 stands for "never recorded".
        return getLong("READ_CONTRACTS_TIME", 0);
    }

    public void setContractsCurrentPosition(int position) {
        saveInt("CONTRACTS_CURRENT_POSITION", position);
    }

    public int getContractsCurrentPosition() {
        return getInt("CONTRACTS_CURRENT_POSITION", 0);
    }

    public void setKeyboardHeight(int height) {
        saveInt("KEYBOARD_HEIGHT", height);
    }

    /**
     * The parameter is the default returned when no height has been saved, not a value to store.
     */
    public int getKeyboardHeight(int height) {
        return getInt("KEYBOARD_HEIGHT", height);
    }

    public boolean isUserLoggedIn() {
        // Any nonzero UID counts as logged in, including a negative one.
        return getUid(0L) != 0;
    }

    public void setHasComment(boolean commented) {
        saveBoolean("HAS_COMMENT", commented);
    }

    public void setGuideVersion(int version) {
        saveInt("GUIDE_VERSION", version);
    }

    /**
     * The argument is the default used when no guide version is stored.
     */
    public int getGuideVersion(int version) {
        return getInt("GUIDE_VERSION", version);
    }

    public void setGuideMian(boolean isGuideMian) {
        saveBoolean("GUIDE_MIAN", isGuideMian);
    }

    public boolean isGuideMian() {
        // Defaults to true until setGuideMian stores a value.
        return getBoolean("GUIDE_MIAN", true);
    }

    public int getUploadStbInfo() {
        return getInt("IS_UPLOAD_STB_INFO", 0);
    }

    public void setUploadStbInfo(int b) {
        saveInt("IS_UPLOAD_STB_INFO", b);
    }

    public String getUserToken(String defVal) {
        return getString("USER_TOKEN", defVal);
    }

    // Per STB user first, falling back to the per-area value.
    public int getHdPriority() {
        // The STB user id goes through the String overload, so the UID is appended. For example,
        // STB user "u1" with uid 7 reads "stbHdPriorityu17".
        int hdPriority = getStbHdPriority(getConnectInfoStbUserId());
        if (hdPriority == -1) {
            // Builds the same key the long overload writes. With no stored area id it reads
            // "stbHdPriority-1". The result is -1 when neither key is set.
            hdPriority = getInt("stbHdPriority" + getAreaId(-1L), -1);
        }
        return hdPriority;
    }

    public void setCloseCoundAndVibrator(boolean b) {
        saveBoolean("closeCoundAndVibrator", b);
    }

    public boolean isCloseCoundAndVibrator() {
        return getBoolean("closeCoundAndVibrator", false);
    }

    public void setOpenSaveMobileData(boolean b) {
        saveBoolean("openSaveMobileData", b);
    }

    public boolean isOpenSaveMobileData() {
        // Data saving is on by default. The sound-and-vibration switch above defaults to off.
        return getBoolean("openSaveMobileData", true);
    }
    public void setBaiduSoDownloaded(boolean isDownloaded) {
        saveBoolean("ISBAIDUSODOWNLOADED", isDownloaded);
    }

    public boolean isBaiduSoDownloaded() {
        return getBoolean("ISBAIDUSODOWNLOADED", false);
    }
    public void setQqName(String qqName) {
        saveString("QQNAME", qqName);
    }


    public String getQqName(String defVal) {
        return getString("QQNAME", defVal);
    }
    public void setSinaName(String sinaName) {
        saveString("SINANAME", sinaName);
    }


    public String getSinaName(String defVal) {
        return getString("SINANAME", defVal);
    }

    public long getCurLastrefreshTime(long defval) {
        // defval is returned when no refresh time has been stored.
        return getLong("CUR_LASTREFRESH_TIME", defval);
    }
    public void setCurLastrefreshTime(long curtime) {
        saveLong("CUR_LASTREFRESH_TIME", curtime);
    }


}
