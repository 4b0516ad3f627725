/*
 * Singleton that relays XMPP traffic from the session to one XMPPManagerListener. didConnected
 * registers this object as roster and chat listener on the session for the stored context, so init
 * must come first. Each new chat gets a message listener, and presence changes and incoming
 * messages are passed on to messageListener.
 */
package net.wellenia.m2tv;

import android.content.Context;

import java.util.Collection;

import net.wellenia.app.xmpp.RemoteControlSender;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

public class XMPPManager implements RosterListener, ChatManagerListener {
	private static XMPPManager instance;

	private Context context;

	public static XMPPManager getInstance() {
		if (instance == null) {
			instance = new XMPPManager();
		}
		return instance;
	}

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		// Called for every chat the session creates, local or remote; each gets its own message
		// listener forwarding to messageListener.
		chat.addMessageListener(new MessageListener() {
			@Override
			public void processMessage(Chat chat, Message message) {
				messageListener.receiveMessage(message.getFrom(),message.getBody());
			}
		});
	}

	public void init(Context context) {
		this.context = context;
	}

	public void didConnected() {
		// Each call adds this object again, so it is called once per connected session.
		RemoteControlSender.getSession(context).addRosterListener(this);
		RemoteControlSender.getSession(context).addChatListener(this);
	}

	/**
	 * Roster additions, deletions and updates are ignored; only presence changes are forwarded.
	 */
	@Override
	public void entriesAdded(Collection<String> addresses) {

	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {

	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {

	}

	@Override
	public void presenceChanged(Presence presence) {
		// Forwards the sender address and whether the presence is available, as used by the
		// M2TVSDK listeners.
		messageListener.receivePresence(presence.getFrom(),
				presence.isAvailable());
	}
	/**
	 * Set by M2TVSDK; a null value means no listener is installed yet, which M2TVSDK checks before
	 * reinstalling one.
	 */
	XMPPManagerListener messageListener;
	public XMPPManagerListener getXMPPManagerListener() {
		return messageListener;
	}
	public void setXMPPManagerListener(
			XMPPManagerListener messageListener) {
		this.messageListener = messageListener;
	}

	public interface XMPPManagerListener {
		public void receiveMessage(String message, String friend_id);
		public void receivePresence(String friend_id, boolean isOnline);
	}
}
