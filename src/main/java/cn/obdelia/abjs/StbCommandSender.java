/*
 * Builds JSON play commands for a set-top box and hands their text to RemoteClient.
 * sendPlayCommand assembles a source JID from the stored XMPP account, the device's unique
 * identifier and the package name. It then calls buildPlayCommand with session 0 and empty network
 * and service ids. buildPlayCommand fills the resource and currentTime fields by type.
 * buildStbMessage wraps them in a body under a messageBodyType "1" envelope.
 */
package cn.obdelia.abjs;

import android.content.Context;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.remote.RemoteClient;

import org.json.JSONException;
import org.json.JSONObject;

import totem.util.Device;
import totem.util.LogUtil;

/**
 * 负责远程操作STB的命令
 */
public class StbCommandSender {

    private Context context;

    /**
     * Preferences instance read for the XMPP account each time a command is sent.
     */
    AppPreferences store;

    public StbCommandSender(Context context) {
        this.context = context;
        store = AppPreferences.getInstance(context);

    }

    /**
     * Time format is hh:mm:ss "00:00:00"
     */
    private static String formatTime(int millisecond) {
        // Integer division splits milliseconds into hours, minutes and seconds; e.g. 3,725,000 ms
        // gives "01:02:05". Hours do not wrap at 24.
        int time = millisecond;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int hour = time / hh;
        int minute = time % hh / mi;
        int second = time % hh % mi / ss;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 构造播放命令
     *
     * @param sJID          源JID
     * @param deviceId      设备ID
     * @param networkId     dvb网络ID
     * @param serviceId     dvb service Id
     * @param resourceDetia 点播资源
     * @param startPos      点播起始调播放位置
     * @param type          0： 点播, 1：直播。
     */
    private static JSONObject buildPlayCommand(int sessionID, String sJID, String deviceId,
                                               String networkId,
                                               String serviceId, String resourceDetia, final int
                                                       startPos, final int type) {
        String currentTime = "";
        String resourceDetail = "";
        // Type 0 patches the start position into the given resource and sends it as hh:mm:ss. Type
        // 1 builds a dvb address and sends the raw number. Any other type leaves both fields
        // empty.
        switch (type) {
            case 0:
                // Only a literal "startpos=0" or "startPos=0" is rewritten; e.g. "...startpos=0"
                // with startPos 90000 becomes "...startpos=90000", and currentTime becomes
                // "00:01:30".
                if (resourceDetia.contains("startpos=0")) {
                    resourceDetia = resourceDetia.replace("startpos=0", "startpos=" + startPos);
                }

                if (resourceDetia.contains("startPos=0")) {
                    resourceDetia = resourceDetia.replace("startPos=0", "startPos=" + startPos);
                }

                resourceDetail = resourceDetia;
                currentTime = formatTime(startPos);
                break;
            case 1:
                resourceDetail = "localhost://localplayer.htm?" + "dvb://1." + Integer.toHexString
                        (Integer.valueOf(networkId)) + "." + Integer.toHexString(Integer.valueOf
                        (serviceId));
                currentTime = startPos + "";
                break;
        }

        // Play commands use operation "1"; key code, input string, friends and status stay empty.
        return buildStbMessage("1", sessionID, sJID, "", deviceId, resourceDetail, currentTime,
                "", "", "");
    }

    /**
     * 构造对STB发送的消息
     *
     * @param deviceId      发送端DeviceID
     * @param sJID          发送端的JID
     */
    private static JSONObject buildStbMessage(String operation, int sessionID, String sJID, String
            keyCode, String deviceId, String resourceDetia, String currentTime, String
                                                      inputString, String tvFriends, String
                                                      status) {
        // A JSONException is only printed, so the returned object may be partly filled.
        JSONObject tsJObj = new JSONObject();
        LogUtil.i("xmppWithSTB.java", "sourceJid:" + sJID + " keyCode:" + keyCode +
                " deviceId:" + deviceId + " resDetai:" +
                resourceDetia);

        try {
            tsJObj.put("messageBodyType", "1");
            JSONObject SendObj = new JSONObject();
            SendObj.put("operation", operation);
            SendObj.put("inputString", inputString);
            SendObj.put("deviceID", deviceId);
            SendObj.put("keyCode", keyCode);
            SendObj.put("resourceDetail", resourceDetia);
            SendObj.put("sessionID", sessionID);
            SendObj.put("currentTime", currentTime);
            SendObj.put("tvFriends", tvFriends);
            SendObj.put("status", status);
            SendObj.put("sourceJID", sJID);
            SendObj.put("reservedstring", "");
            tsJObj.put("body", SendObj);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        LogUtil.i("XmppWithSTB", "send:" + tsJObj.toString());
        return tsJObj;
    }

    private void logMessage(String message) {

        // Each command goes to RemoteClient.onStbEvent first, then is logged at verbose level.
        RemoteClient.getInstance().onStbEvent(message);
        LogUtil.v(message);
    }

    /**
     * 发送播放命令给STB
     */
    public boolean sendPlayCommand(Context context, int startPos, String dvrJson, int type) {
        // No separator joins identifier and package; e.g. account "acct", identifier "X" and
        // package "p.q" give "acct/Xp.q".
        String sJID = new StringBuilder(store
                .getConnectInfoPhXmppAccount())
                .append("/").append(Device.getUniqueIdentifier(App.getContext()))
                .append(App.getContext().getPackageName()).toString();
        JSONObject obj = buildPlayCommand(0, sJID, Device.getDeviceId
                (context), "", "", dvrJson, startPos, type);
        logMessage(obj.toString());
        // True on every normal return, whatever RemoteClient does with the message.
        return true;
    }
}
