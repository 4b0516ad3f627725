package net.wellenia.app.xmpp;

import android.content.Context;

import cn.obdelia.AppPreferences;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

import net.wellenia.app.session.SessionManager;

import totem.util.LogUtil;
import totem.util.Methods;

public class RemoteControlSender {

	public static SessionManager getSession(Context context) {
		SessionManager session = SessionManager.getInstance();
		if (session==null)
			throw new NullPointerException("Applation for empty !!!");
		return session;
	}

	/**
	 * 构造聊天消息
	 */
	private static Message buildChatMessage(String msg) {
		Message message = new Message();
		message.setType(Message.Type.chat);
		message.setBody(msg);
		return message;
	}

	public static void sendRemoteKey(Context context, String jid, String key,String method) {
		String time =Methods.obtainDate(1, 0)+" "+Methods.obtainTime();
		// Values are spliced in unescaped, so a double quote or backslash in jid, key or method
		// would break the message text.
		String msg = "{header:{opcode:\"remoteCtrl\",mid:\"" + jid + "\",mtype:\"req\",time:\""+time+"\"},body:{key:\""+key+"\",param:\""+method+"\"}}";
		Message message = buildChatMessage(msg);
		sendMessage(context, message);
	}
	public static void sendPushToPlay(Context context, String epgid, String ua, String rpid, String jid) {
		String time =Methods.obtainDate(1, 0)+" "+Methods.obtainTime();
		// epgid goes in action, rpid in key and ua in param.
		String msg = "{header:{opcode:\"pushToPlay\",mid:\""+jid+"\",mtype:\"req\",time:\""+time+"\"},body:{action:\""+epgid+"\","
				+ "key:\""+rpid+"\",param:\""+ua+"\"}}";
		Message message = buildChatMessage(msg);
		sendMessage(context, message);
	}

	/**
	 * Fetching the connection may start a login when the session has none yet. If the connection
	 * is missing or fails the same check XmppConnection.isConnected uses, the message is dropped
	 * without notice.
	 */
	private static void sendMessage(Context context, Message message) {
		XMPPConnection connection = getSession(context).getXmppConnection();
		if (connection!=null && connection.isConnected()) {
			message.setTo(AppPreferences.getInstance(context).getConnectInfoStbAccount());
			connection.sendPacket(message);
			LogUtil.d("xmpp",
					"xmppmsg:" + message.getFrom() + ">>" + message.getTo() + " : "
							+ message.getBody());
		}

	}

	/**
	 * 验证JID格式是否合法
	 */
	public static boolean isValidJid(Context context, String jid) {
		return getSession(context).isValidJid(jid);
	}

	/**
	 * 与Xmppserver建立连接
	 * 
	 * @param session
	 *            参数为null时使用getSession获取的SessionManager实例
	 */
	public static boolean connect(Context context, SessionManager session) {
		// A null session falls back to the shared SessionManager.
		if (session == null)
			session = getSession(context);
		return session.connect();
	}

	/**
	 * 设置Xmpp连接资源
	 */
	public static void setResource(Context context, String resource) {
		getSession(context).setResource(resource);
	}

	public static void sendRemoteAction(Context context, String epgid, String params, String url, String jid) {
		String time =Methods.obtainDate(1, 0)+" "+Methods.obtainTime();
		String msg = "{header:{opcode:\"remoteCtrl\",mid:\"" + jid + "\",mtype:\"req\",time:\""+time+"\"},body:{action:\""+epgid+"\",key:\""+url+"\",param:\""+params+"\"}}";
		Message message = buildChatMessage(msg);
		sendMessage(context, message);		
	}
	
	/**
	 * Argument order differs from sendRemoteAction (jid before url and params), and the body
	 * carries no action field.
	 */
	public static void sendRemoteControl(Context context, String epgid, String jid,
			String url, String params) {
		String time =Methods.obtainDate(1, 0)+" "+Methods.obtainTime();
		String msg = "{header:{opcode:\"remoteCtrl\",mid:\"" + jid + "\",mtype:\"req\",time:\""+time+"\"},body:{key:\""+url+"\",param:\""+params+"\"}}";
		Message message = buildChatMessage(msg);
		sendMessage(context, message);
	}


}
