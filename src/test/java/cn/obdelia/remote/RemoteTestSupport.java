package cn.obdelia.remote;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.StartSupport;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;
import standin.backend.XmppAccounts;
import standin.stb.StbStandIn;

/**
 * Brings up what the remote path talks to: prosody (once per JVM, in the script's default temp
 * dir, stopped at exit), the backend
 * stand-in and the stand-in of the seeded box 80001, logged in and on its first channel, which
 * tells the backend what it plays.
 */
public class RemoteTestSupport {

	static final String SCRIPT = new File("stubs/xmpp/prosody.sh").getAbsolutePath();

	public final BackendServer server;
	public final StbStandIn box;
	public final JSONObject stb;
	private StbStandIn jiangsuBox;

	public RemoteTestSupport() throws Exception {
		startProsody();
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		server.setXmppAccounts(XmppAccounts.prosody(SCRIPT));
		stb = server.store().seed().getJSONArray("stbs").getJSONObject(0);
		String account = stb.getString("stb_xmpp_account");
		script("register", account.substring(0, account.indexOf('@')), stb.getString("stb_xmpp_password"));
		box = startBox(stb);
		// The server learns what the box plays from the box (the TV check, a friend's invitation).
		server.store().setBoxPlaying(stbUserId -> stb.getString("stb_user_id").equals(stbUserId) ? box.getServiceId() : null);
		StartSupport.signIn("13800000001", "123456");
		// The login opens the controller, which loads the user's boxes; the tests start once it is done.
		StartSupport.await(() -> RemoteController.getController().isReady(), 10000);
	}

	/** Binds the box by its QR text through RemoteClient2 and waits until it is connected. */
	public RemoteClient2 bindAndConnect() throws Exception {
		final RemoteClient2 client = (RemoteClient2) RemoteController.getController();
		client.bindStb(stb.getString("code_2d"), "1", "");
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return client.isReady() && RemoteClient2.sdk.isDeviceConnected();
			}
		}, 20000);
		return client;
	}

	/** The stand-in of a seeded box, logged in as its account, with the seed's channels. */
	private StbStandIn startBox(JSONObject stb) throws Exception {
		Map<String, String> channels = new LinkedHashMap<String, String>();
		for (Object channel : server.store().seed().getJSONArray("channels")) {
			channels.put(((JSONObject) channel).getString("service_id"), ((JSONObject) channel).getString("channel_num"));
		}
		StbStandIn started = new StbStandIn("127.0.0.1", 5222, stb.getString("stb_xmpp_account"), stb.getString("stb_xmpp_password"), "tv", channels);
		started.start();
		return started;
	}

	/**
	 * Binds the seeded Jiangsu box 80003 as the bind screen does (the bind registers its account)
	 * and brings its stand-in on line; stop() stops it.
	 */
	public StbStandIn bindJiangsuBox() throws Exception {
		JSONObject jiangsu = server.store().stb("80003");
		RemoteController.getController().bindStb(jiangsu.getString("code_2d"), "1", "");
		StartSupport.await(() -> "jiangsu".equals(App.getPreferences().getAreaType()), 10000);
		jiangsuBox = startBox(jiangsu);
		return jiangsuBox;
	}

	public void stop() {
		// A box's answer may still be on its way: this test's timeouts must not mark the next test's box offline.
		RemoteClient2 client = (RemoteClient2) RemoteController.getController();
		client.vodTimer.cancel();
		client.commandTimer.cancel();
		client.queryTimer.cancel();
		client.reset();
		// The controllers' listeners are static: the screens of this test must not hear the next one.
		RemoteController.queryListener = null;
		RemoteController.switchListener = null;
		RemoteController.messageListener = null;
		RemoteController.channelListeners.clear();
		box.stop();
		if (jiangsuBox != null) {
			jiangsuBox.stop();
		}
		server.stop();
	}

	private static synchronized void startProsody() throws Exception {
		if (!"running".equals(System.getProperty("standin.prosody"))) {
			script("stop");
			script("start");
			System.setProperty("standin.prosody", "running");
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					try {
						script("stop");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private static int script(String... args) throws Exception {
		String[] command = new String[args.length + 2];
		command[0] = "bash";
		command[1] = SCRIPT;
		System.arraycopy(args, 0, command, 2, args.length);
		return new ProcessBuilder(command).inheritIO().start().waitFor();
	}

	public BackendServer server() {
		return server;
	}

	public StbStandIn box() {
		return box;
	}
}
