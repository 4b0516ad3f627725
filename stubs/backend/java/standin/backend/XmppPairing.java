// Stand-in for the app's backend server (the real one can't be had): the roster side of a bind.
package standin.backend;

/**
 * Lets a bound box and phone subscribe to each other's presence. The server cannot act for
 * either client: a test plugs in what the box side can do (the box stand-in subscribes to the
 * phone's JID) with {@link BackendServer#setXmppPairing}; with none set, a bind pairs nothing.
 */
public interface XmppPairing {
	/** Called on each successful bind, after both accounts are registered. JIDs are bare. */
	void pair(String stbJid, String phoneJid) throws Exception;
}
