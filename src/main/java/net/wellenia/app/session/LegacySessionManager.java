package net.wellenia.app.session;

import android.content.Context;
import android.text.TextUtils;

import net.wellenia.app.xmpp.legacy.XmppConnection;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.RosterListener;

public class LegacySessionManager {

	private static LegacySessionManager instance = null;

	private Context context;

	public String host;

	public int port;
	
	public String account;
	
	public String password;

	public XmppConnection connection = null;

	private String token = "";

	public static LegacySessionManager getInstance() {
		if (instance == null) {
			instance = new LegacySessionManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The chat listener goes to the legacy connection's chat manager.
	 */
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
	 * Same contract as SessionManager.connect: true at once if live, else a new connection from
	 * the current fields, and an exception yields false.
	 */
	public boolean connect() {
		if (connection != null && connection.isConnected())
			return true;

		connection = new XmppConnection();
		connection.host = host;
		connection.port = port;
		connection.account = account;
		connection.password = password;
		boolean islogin=false;
		try{
			islogin = connection.connect();
		}catch(Exception e){
			e.printStackTrace();
		};
		return islogin;
	}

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

	/**
	 * Reuses the existing connection; returns false when there is none or it is already live.
	 */
	public boolean reconnect() {
		if (this.connection != null && !this.connection.isConnected()) {
			try {
				return this.connection.connect();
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

	/**
	 * Unlike SessionManager, no connect is attempted here. connect() must have run first, since
	 * connection is null before that and after disconnect().
	 */
	public XMPPConnection getXmppConnection() {
		return connection.getConnection();
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Also needs a connection to exist.
	 */
	public String getAccount() {
		return connection.getAccount();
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
		return context.getApplicationContext();
	}

	public boolean hasResource() {
		return !TextUtils.isEmpty(getResource());
	}

	public boolean isConnected() {
		return (connection != null && connection.isConnected());
	}
}
