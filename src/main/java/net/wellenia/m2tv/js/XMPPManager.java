/*
 * Singleton that forwards an XMPP connection's chat messages and presence changes to one
 * registered XMPPManagerListener. Call init first, because didConnected uses the stored Context to
 * register this object for roster and chat events through TvMessages. Each new chat gets a message
 * listener that passes the sender and body on. Presence changes pass the sender and availability
 * on. Roster entry events are ignored. Set the listener before events arrive, because both
 * callbacks call it directly.
 */
package net.wellenia.m2tv.js;

import android.content.Context;

import java.util.Collection;

import net.wellenia.app.xmpp.legacy.TvMessages;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

public class XMPPManager implements ChatManagerListener, RosterListener {
	private static XMPPManager instance;
	private Context context;

	XMPPManagerListener messageListener;

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static XMPPManager getInstance() {
		if (instance == null) {
			instance = new XMPPManager();
		}
		return instance;

	}

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		// Every chat gets a listener, whether it was opened locally or remotely.
		chat.addMessageListener(new MessageListener() {
			@Override
			public void processMessage(Chat chat, Message message) {
				messageListener.receiveMessage(message.getFrom(), message.getBody());

			}
		});
	}

	public void didConnected() {

		// Both registrations go through the object that TvMessages.getApp returns for the Context
		// from init.
		TvMessages.getApp(context).addRosterListener(this);

		TvMessages.getApp(context).addChatListener(this);

	}

	@Override
	public void entriesAdded(Collection<String> addresses) {

	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {

	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {

	}

	public XMPPManagerListener getXMPPManagerListener() {
		return messageListener;
	}

	public void init(Context context) {
		this.context = context;

	}

	@Override
	public void presenceChanged(Presence presence) {
		messageListener.receivePresence(presence.getFrom(), presence.isAvailable());
	}

	public void setXMPPManagerListener(XMPPManagerListener messageListener) {

		this.messageListener = messageListener;

	}

	public interface XMPPManagerListener {

		public void receiveMessage(String address, String body);

		public void receivePresence(String address, boolean avaiable);
	}
}
