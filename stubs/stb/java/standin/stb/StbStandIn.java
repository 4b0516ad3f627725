// Stand-in for the set-top box (the real box can't be had): an XMPP client logged in as the box's
// account that answers the phone's remote-control commands from its own state.
package standin.stb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * The box on the XMPP server: logs in as its account with a resource (Smack 3.2.1, plain
 * connection, SASL PLAIN), sends available presence, accepts every roster subscription, and
 * answers each command message of a phone with a new chat message to the phone's full JID (see
 * BoxState for the commands). Messages to the box's bare JID reach it because it is the only
 * available resource of the account.
 *
 * Switches for tests: setOnline(false) logs out (the box is unreachable), setMute(true) makes it
 * log commands but neither act on nor answer them (a hung box: the app's 6.5 s timeouts fire),
 * setReplyDelay(ms) holds each answer back.
 */
public class StbStandIn {
	private final String host;
	private final int port;
	private final String user;
	private final String serviceName;
	private final String password;
	private final String resource;
	private final BoxState state;

	private final List<ReceivedCommand> received = new ArrayList<ReceivedCommand>();
	private volatile boolean mute;
	private volatile long replyDelay;

	private XMPPConnection connection;
	private ScheduledExecutorService replies;

	/**
	 * @param account  the box's XMPP account, "user@domain" (stb_xmpp_account); the domain is the
	 *                 XMPP service name. Without '@', host is taken as the service name.
	 * @param channels service id -> channel number, in list order (SD and HD ids may both be keys);
	 *                 the box starts on the first one.
	 */
	public StbStandIn(String host, int port, String account, String password, String resource,
			Map<String, String> channels) {
		this.host = host;
		this.port = port;
		int at = account.indexOf('@');
		this.user = at < 0 ? account : account.substring(0, at);
		this.serviceName = at < 0 ? host : account.substring(at + 1);
		this.password = password;
		this.resource = resource;
		this.state = new BoxState(channels);
	}

	/**
	 * Connects, logs in and announces the box as available; returns once the server has the presence.
	 */
	public synchronized void start() throws XMPPException {
		if (replies == null || replies.isShutdown()) {
			replies = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stb-standin-replies");
					t.setDaemon(true);
					return t;
				}
			});
		}
		if (connection != null && connection.isAuthenticated()) {
			return;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, serviceName);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setCompressionEnabled(false);
		config.setReconnectionAllowed(false);
		// Presence goes out below, once the roster accepts subscriptions.
		config.setSendPresence(false);
		XMPPConnection conn = new XMPPConnection(config);
		conn.connect();
		conn.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				receive((Message) packet);
			}
		}, new PacketTypeFilter(Message.class));
		try {
			conn.login(user, password, resource);
		} catch (XMPPException e) {
			conn.disconnect();
			throw e;
		}
		conn.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		conn.sendPacket(new Presence(Presence.Type.available));
		// The server handles a client's stanzas in order: once it answers this ping it has taken
		// the presence, so messages to the bare JID reach the box from now on.
		IQ ping = new IQ() {
			@Override
			public String getChildElementXML() {
				return "<ping xmlns=\"urn:xmpp:ping\"/>";
			}
		};
		ping.setType(IQ.Type.GET);
		ping.setTo(serviceName);
		PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
		conn.sendPacket(ping);
		collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		connection = conn;
	}

	/**
	 * Logs out and drops answers not sent yet.
	 */
	public synchronized void stop() {
		if (replies != null) {
			replies.shutdownNow();
		}
		disconnect();
	}

	private synchronized void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * false logs the box out (unavailable presence; messages to it bounce); true logs it in again.
	 */
	public void setOnline(boolean online) {
		if (online) {
			try {
				start();
			} catch (XMPPException e) {
				throw new IllegalStateException("box could not log in: " + e, e);
			}
		} else {
			disconnect();
		}
	}

	public synchronized boolean isOnline() {
		return connection != null && connection.isAuthenticated();
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public boolean isMute() {
		return mute;
	}

	public void setReplyDelay(long millis) {
		this.replyDelay = millis;
	}

	/**
	 * Asks for the presence of another account (a phone); the other side has to accept.
	 */
	public synchronized void subscribe(String jid) throws XMPPException {
		if (connection == null) {
			throw new IllegalStateException("box is offline");
		}
		int at = jid.indexOf('@');
		connection.getRoster().createEntry(jid, at < 0 ? jid : jid.substring(0, at), null);
	}

	/**
	 * The box's full JID while online ("stb1@localhost/tv"), else null.
	 */
	public synchronized String getJid() {
		return connection == null ? null : connection.getUser();
	}

	private void receive(final Message message) {
		String text = message.getBody();
		if (message.getType() == Message.Type.error || text == null) {
			return;
		}
		final String from = message.getFrom();
		JSONObject request;
		JSONObject header;
		JSONObject body;
		try {
			request = JSON.parseObject(text, Feature.AllowUnQuotedFieldNames);
			header = request == null ? null : request.getJSONObject("header");
			body = request == null ? null : request.getJSONObject("body");
		} catch (RuntimeException e) {
			// Not a command: logged, not answered.
			request = null;
			header = null;
			body = null;
		}
		// The Jiangsu client's form: {"messageBodyType":..,"body":{"operation":..}}, no header.
		final boolean js = body != null && request.containsKey("messageBodyType");
		final JSONObject reply = mute || (header == null && !js) ? null : js ? state.answerJs(request) : state.answer(request);
		// Logged before the answer goes out, so a test that saw the answer finds the command here.
		synchronized (received) {
			if (js) {
				received.add(new ReceivedCommand(System.currentTimeMillis(), from, text, body.getString("operation"),
						body.getString("sessionID"), null, body.getString("keyCode"), body.getString("resourceDetail"),
						reply == null ? null : reply.getJSONObject("body").getString("result")));
			} else {
				received.add(new ReceivedCommand(System.currentTimeMillis(), from, text,
						header == null ? null : header.getString("opcode"),
						header == null ? null : header.getString("mid"),
						body == null ? null : body.getString("action"),
						body == null ? null : body.getString("key"),
						body == null ? null : body.getString("param"),
						reply == null ? null : reply.getJSONObject("header").getString("resultcode")));
			}
		}
		if (reply == null) {
			return;
		}
		ScheduledExecutorService executor;
		synchronized (this) {
			executor = replies;
		}
		if (executor != null && !executor.isShutdown()) {
			executor.schedule(new Runnable() {
				@Override
				public void run() {
					sendReply(from, reply.toJSONString());
				}
			}, replyDelay, TimeUnit.MILLISECONDS);
		}
	}

	private void sendReply(String to, String text) {
		XMPPConnection conn;
		synchronized (this) {
			conn = connection;
		}
		if (conn == null || !conn.isAuthenticated()) {
			return;
		}
		Message reply = new Message(to, Message.Type.chat);
		reply.setBody(text);
		conn.sendPacket(reply);
	}

	/**
	 * The messages received so far, oldest first.
	 */
	public List<ReceivedCommand> getReceived() {
		synchronized (received) {
			return Collections.unmodifiableList(new ArrayList<ReceivedCommand>(received));
		}
	}

	public void clearReceived() {
		synchronized (received) {
			received.clear();
		}
	}

	/**
	 * Puts the box on a service (as its own remote would), or idle for null.
	 */
	public void setServiceId(String serviceId) {
		state.tune(serviceId);
	}

	/** "live", "vod", "pausetv" or "idle". */
	public String getMode() {
		return state.getMode();
	}

	/** The live service id, null unless live. */
	public String getServiceId() {
		return state.getServiceId();
	}

	public String getChannelNumber() {
		return state.getChannelNumber();
	}

	public int getVolume() {
		return state.getVolume();
	}

	public boolean isMenuShown() {
		return state.isMenuShown();
	}

	public int getCursorRow() {
		return state.getCursorRow();
	}

	public int getCursorColumn() {
		return state.getCursorColumn();
	}

	/** "row,column" of the last OK in the menu, or null. */
	public String getSelected() {
		return state.getSelected();
	}

	/** The play parameters of the VOD or time-shift session (without totalTime/currTime/status), or null. */
	public Map<String, String> getVodParams() {
		return state.getSessionParams();
	}

	/** play, pause, forward, backward or stop; null without a session. */
	public String getVodStatus() {
		return state.getVodStatus();
	}

	/** Seconds into the session. */
	public int getVodPosition() {
		return state.getVodPosition();
	}

	public int getVodTotalTime() {
		return state.getVodTotalTime();
	}
}
