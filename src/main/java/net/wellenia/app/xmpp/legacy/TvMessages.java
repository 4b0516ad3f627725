package net.wellenia.app.xmpp.legacy;

import android.content.Context;

import cn.obdelia.AppPreferences;

import net.wellenia.app.session.legacy.AppContext;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

import totem.util.Device;
import totem.util.LogUtil;

/**
 * Builds hand-written JSON bodies and sends them as chat messages over the shared AppContext
 * connection. Every send goes through sendMessage, so it is silently skipped when there is no
 * connection.
 */
public class TvMessages {

    public TvMessages() {
    }

    /**
     * The context argument is ignored. This throws a NullPointerException instead of returning
     * null, so every helper here fails loudly when no AppContext instance exists.
     */
    public static AppContext getApp(Context context) {
        AppContext lAppContext = AppContext.getInstance();
        if (lAppContext == null) {
            throw new NullPointerException("Applation for empty !!!");
        } else {
            return lAppContext;
        }
    }

    private static Message createMessage(String content) {
        Message lMessage = new Message();
        lMessage.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        lMessage.setBody(content);
        return lMessage;
    }

    /**
     * Operation "3" carries a key code. keycode is spliced into the JSON unescaped, so it must not
     * contain quotes or backslashes. sessionID is the current time in milliseconds, giving each
     * press its own id.
     */
    public static void sendKeyCode(Context context, String rid, String keycode, String friendId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"messageBodyType\":\"1\",");
        buffer.append("\"body\":{");
        buffer.append("\"operation\":\"").append("3").append("\",");
        buffer.append("\"deviceID\":\"").append(Device.getDeviceId(context)).append("\",");
        buffer.append("\"keyCode\":\"").append(keycode).append("\",");
        buffer.append("\"currentTime\":\"\",");
        buffer.append("\"sessionID\":\"").append(System.currentTimeMillis()).append("\",");
        buffer.append("\"resourceDetail\":\"").append("\" ,");
        buffer.append("\"tvFriends\":\"\",");
        buffer.append("\"status\":\"").append("1").append("\",");
        buffer.append("\"sourceJID\":\"").append(getJid(context)).append("\",");
        buffer.append("\"reservedstring\":\"\"");
        buffer.append("}");
        buffer.append("}");
        Message lMessage = createMessage(buffer.toString());
        sendMessage(context, lMessage);
    }

    /**
     * Operation "2" uses the same body shape as the key code message, but with an empty keyCode.
     */
    public static void sendStopMessage(Context pContext, String pJid, String pServiceId, String pPid, String mFriendId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"messageBodyType\":\"1\",");
        buffer.append("\"body\":{");
        buffer.append("\"operation\":\"").append("2").append("\",");
        buffer.append("\"deviceID\":\"").append(Device.getDeviceId(pContext)).append("\",");
        buffer.append("\"keyCode\":\"\",");
        buffer.append("\"currentTime\":\"\",");
        buffer.append("\"sessionID\":\"").append(System.currentTimeMillis()).append("\",");
        buffer.append("\"resourceDetail\":\"").append("\" ,");
        buffer.append("\"tvFriends\":\"\",");
        buffer.append("\"status\":\"").append("1").append("\",");
        buffer.append("\"sourceJID\":\"").append(getJid(pContext)).append("\",");
        buffer.append("\"reservedstring\":\"\"");
        buffer.append("}");
        buffer.append("}");
        Message lMessage = createMessage(buffer.toString());
        sendMessage(pContext, lMessage);
    }

    public static boolean isOnline(Context mContext, String pJid) {
        AppContext lAppContext = getApp(mContext);
        return lAppContext.isOnline(pJid);
    }

    /**
     * The message is dropped without error or retry when there is no connection or the connection
     * check fails.
     */
    private static void sendMessage(Context context, Message message) {
        AppContext lAppContext = getApp(context);
        XMPPConnection lConnection = lAppContext.getConnection();
        if (lConnection != null && lConnection.isConnected()) {
            message.setTo(AppPreferences.getInstance(context).getConnectInfoStbAccount());
            lConnection.sendPacket(message);
            LogUtil.d("xmpp", "xmppmsg:" + message.getFrom() + ">>" + message.getTo() + " : " + message.getBody());
        }
    }

    /**
     * A null ac falls back to the shared instance.
     */
    public static boolean isConnected(Context context, AppContext ac) {
        if (ac == null)
            ac = getApp(context);
        return ac.isConnected();
    }

    public static String getJid(Context context) {
        AppContext lAppContext = getApp(context);
        String lMyJid = lAppContext.getJid();
        return lMyJid;
    }

    public static void setAccount(Context context, String account) {
        getApp(context).setResource(account);
    }

    //播放
    public static void sendPlayMessage(Context context, String pOriginalNetworkId,
                                       String pTransportStreamId, String pServiceId, String pSessionId) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"messageBodyType\":\"1\",");
        buffer.append("\"body\":{");
        buffer.append("\"operation\":\"").append("1").append("\",");
        buffer.append("\"deviceID\":\"").append(Device.getDeviceId(context)).append("\",");
        buffer.append("\"keyCode\":\"\",");
        buffer.append("\"currentTime\":\"\",");
        buffer.append("\"sessionID\":\"").append(pSessionId).append("\",");
        buffer.append("\"resourceDetail\":\"").append("localhost:\\/\\/localplayer.htm?dvb:\\/\\/")
                .append(pOriginalNetworkId).append(".").append(pTransportStreamId).append(".").append(pServiceId)
                .append("\" ,");
        buffer.append("\"tvFriends\":\"\",");
        buffer.append("\"status\":\"").append("1").append("\",");
        buffer.append("\"sourceJID\":\"").append(getJid(context)).append("\",");
        buffer.append("\"reservedstring\":\"\"");
        buffer.append("}");
        buffer.append("}");
        Message lMessage = createMessage(buffer.toString());
        sendMessage(context, lMessage);

    }

    //其他
    public static void sendRaw(Context context, String raw) {
        // raw becomes the whole message body, so the caller must supply the complete JSON.
        Message lMessage = createMessage(raw);
        sendMessage(context, lMessage);
    }



}
