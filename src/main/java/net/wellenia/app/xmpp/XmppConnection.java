package net.wellenia.app.xmpp;

import android.text.TextUtils;

import cn.obdelia.App;
import cn.obdelia.remote.RemoteController;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.RosterListener;

import totem.util.Device;
import totem.util.LogUtil;

public class XmppConnection {

	private XMPPConnection xmpp = null;

	public String host = null;

	public int port = 0;

	public String jid = null;

	public String password = null;

	public String resource = null;

	public XMPPConnection getConnection() {
		return xmpp;
	}

	public Presence getPresence(String jid) {
		if (xmpp != null && xmpp.isConnected() && (jid != null) && (xmpp.getRoster() != null)) {
			return xmpp.getRoster().getPresence(jid);
		}

		return null;
	}

	/**
	 * A failure to add the listener is not retried; it only triggers an attempt to reopen the remote controller.
	 */
	public void addChatListener(ChatManagerListener listener) {
		if (isConnected()) {
			try {
				xmpp.getChatManager().addChatListener(listener);
			} catch (Exception e) {
				try {
					RemoteController.getController().open();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public void addRosterListener(RosterListener listener) {
		try{
		if (xmpp != null && xmpp.isConnected() && (xmpp != null) && (xmpp.getRoster() != null)
				&& listener != null) {
			xmpp.getRoster().addRosterListener(listener);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public boolean isConnected() {
		return (xmpp != null && xmpp.isConnected());
	}

	public boolean login() {
		if (TextUtils.isEmpty(jid) || TextUtils.isEmpty(host))
			return false;

		int atIndex = jid.indexOf("@");
		// extract the jid server name from jid.
		String server = jid.substring(atIndex + 1, jid.length());
		// create the configuration for this new connection
		ConnectionConfiguration conConfig = new ConnectionConfiguration(host, port, server);

		conConfig.setSASLAuthenticationEnabled(false);
		conConfig.setCompressionEnabled(false);
		conConfig.setReconnectionAllowed(true);
		xmpp = new XMPPConnection(conConfig);
		try {
			
		if (xmpp.isConnected())
			return true;
		if (xmpp == null)
			return false;
		xmpp.connect();

			String user = jid.substring(0, jid.indexOf("@"));
			if (xmpp==null)return false;
			// The resource is the device identifier plus a number from 1 to 99; the resource field
			// isn't used here.
			xmpp.login(user, password, Device.getUniqueIdentifier(App.getContext())+(int) ((Math.random() * 99) + 1));
		} catch (Exception e1) {
			e1.printStackTrace();			
			return false;
		}
		LogUtil.v("xmpp","xmpp:loginSuccessful"+host);
		return true;
	}

	/**
	 * Only closes a live connection; xmpp itself is kept.
	 */
	public void disconnect() {
		if (xmpp != null && xmpp.isConnected())
			xmpp.disconnect();
	}
}
