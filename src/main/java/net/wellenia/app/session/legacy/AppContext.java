package net.wellenia.app.session.legacy;

import android.text.TextUtils;

import net.wellenia.app.session.LegacySessionManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The session of the Jiangsu SDK (m2tv/js, TvMessages): one legacy XmppConnection logged in with the
 * account, host, port and password that M2TVSDK.connectAndLoginXMpp fills in. The friend id is kept
 * as the token and the bound box account as the resource, as in SessionManager.
 */
public class AppContext extends LegacySessionManager {

	private static AppContext instance = null;

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * The login account (account, host, port, password) of the shared session.
	 */
	public static AppContext getUserAccount() {
		return getInstance();
	}

	/**
	 * The first check logs in: with no connection yet and an account set, a connection is built
	 * from the current fields, so this blocks and must run off the main thread. Later checks only
	 * look at the connection; reconnect() retries it.
	 */
	@Override
	public boolean isConnected() {
		if (connection == null && !TextUtils.isEmpty(account)) {
			return connect();
		}
		return super.isConnected();
	}

	/**
	 * Null before the first login and after disconnect().
	 */
	public XMPPConnection getConnection() {
		return (connection != null ? connection.getConnection() : null);
	}

	/**
	 * Own JID: the full JID once logged in, otherwise the account.
	 */
	public String getJid() {
		XMPPConnection xmpp = getConnection();
		if (xmpp != null && xmpp.isAuthenticated()) {
			return xmpp.getUser();
		}
		return account;
	}

	/**
	 * Own account: online while the connection is logged in. Anyone else: an available presence in
	 * the roster.
	 */
	public boolean isOnline(String jid) {
		XMPPConnection xmpp = getConnection();
		if (xmpp == null || !xmpp.isConnected() || TextUtils.isEmpty(jid)) {
			return false;
		}
		if (StringUtils.parseBareAddress(jid).equalsIgnoreCase(account)) {
			return xmpp.isAuthenticated();
		}
		Presence presence = getPresence(jid);
		return presence != null && presence.isAvailable();
	}
}
