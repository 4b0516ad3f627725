package net.wellenia.app.session;

import android.content.Context;
import android.text.TextUtils;

import net.wellenia.app.xmpp.XmppConnection;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.RosterListener;

import totem.util.LogUtil;

public class SessionManager {

	private static SessionManager instance = null;

	private Context context;

	public String jid;

	public String password;

	public String host;

	public int port;

	private String displayName = "";

	public XmppConnection connection = null;

	private String token = "";

	/**
	 * Created on first call and shared by every caller afterwards.
	 */
	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void addChatListener(ChatManagerListener listener) {
		if (connection != null) {
			connection.addChatListener(listener);
		}
	}

	public void addRosterListener(RosterListener listener) {
		if (connection != null)
			connection.addRosterListener(listener);
	}

	/**
	 * Returns true at once if already live. Otherwise it always builds a fresh connection from the
	 * current fields, and any login exception yields false.
	 */
	public boolean connect() {
		if (connection != null && connection.isConnected())
			return true;

		connection = new XmppConnection();
		connection.host = host;
		connection.port = port;
		connection.jid = jid;
		connection.password = password;
		boolean islogin=false;
		try{
			islogin=connection.login();
		}catch(Exception e){
			LogUtil.d("ClientApplication.java   57");
			e.printStackTrace();
		};
		return islogin;
	}

	/**
	 * Rejects only empty input or an '@' after the first '/'. "user@host/res" passes, "a/b@c"
	 * fails, and a jid with no '@' at all also passes.
	 */
	public boolean isValidJid(String jid) {
		if (TextUtils.isEmpty(jid))
			return false;

		int atIndex = jid.indexOf("@");
		int resourceIndex = jid.indexOf("/");
		if (resourceIndex == -1)
			resourceIndex = jid.length();
		if (atIndex > resourceIndex)
			return false;

		return true;
	}

	public void setResource(String resource) {
		if (this.connection != null)
			this.connection.resource = resource;
	}

	public boolean reconnect() {
		if (this.connection != null && !this.connection.isConnected()) {
			try {
				return this.connection.login();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public String getResource() {
		return (connection != null ? connection.resource : null);
	}

	public Presence getPresence(String jid) {
		return (connection != null ? connection.getPresence(jid) : null);
	}

	public XMPPConnection getXmppConnection() {
		// connect() assigns connection even when login fails, so the next line never sees null.
		// The returned XMPPConnection may still be null or not live.
		if (connection == null) {
			connect();
		}
		return connection.getConnection();
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	public String getToken() {
		return token;
	}

	public Context getContext() {
		// setContext must have been called first.
		return context.getApplicationContext();
	}

	public boolean hasResource() {
		return !TextUtils.isEmpty(getResource());
	}

	public boolean isConnected() {
		return (connection != null && connection.isConnected());
	}
}
