package cn.obdelia.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.StartSupport;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.BindTvResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main flavour's remote path: bind a box by its QR code through the backend, log in to the
 * XMPP server and drive the box stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteClient2Test {

	private RemoteTestSupport env;

	/** Records what the client's listeners hear. */
	static class Heard implements RemoteController.BindTvListener, RemoteController.QueryListener,
			RemoteController.SwitchListener, RemoteController.ChannelListener {
		final List<Object> bound = new ArrayList<Object>();
		final List<String> queries = new ArrayList<String>();
		final List<Boolean> switches = new ArrayList<Boolean>();
		final List<Boolean> channels = new ArrayList<Boolean>();

		public void onBindResult(BindTvResponse stbResponse) {
			bound.add(stbResponse);
		}

		public void onBindResult(BaseResponse errorResponse) {
			bound.add(errorResponse);
		}

		public void onQueryResult(boolean success, String channelNum) {
			queries.add(success ? channelNum : "failed");
		}

		public void onSwitchResult(boolean success) {
			switches.add(success);
		}

		public void onChannelResult(boolean success, String channelNum) {
			channels.add(success);
		}

		void listenTo(RemoteController client) {
			client.setBindTvListener(this);
			client.setQueryListener(this);
			client.setSwitchListener(this);
			client.addChannelListener(this);
		}
	}

	private final Heard heard = new Heard();

	@Before
	public void setUp() throws Exception {
		env = new RemoteTestSupport();
		heard.listenTo(RemoteController.getController());
	}

	@After
	public void tearDown() {
		RemoteController.getController().removeChannelListener(heard);
		env.stop();
	}

	private static Callable<Boolean> sizeOf(final List<?> list, final int size) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.size() >= size;
			}
		};
	}

	@Test
	public void bindsByQrCodeAndConnectsToTheBox() throws Exception {
		RemoteClient2 client = env.bindAndConnect();

		BindTvResponse bound = (BindTvResponse) heard.bound.get(0);
		assertEquals("80001", bound.getStbUserId());
		AppPreferences preferences = App.getPreferences();
		assertEquals(env.stb.getString("stb_xmpp_account"), preferences.getConnectInfoStbAccount());
		assertEquals("ph_1001@localhost", preferences.getConnectInfoPhXmppAccount());
		assertEquals(1, env.server.store().bindings(1001L).size());

		client.queryStatus(preferences.getConnectInfoStbAccount());
		StartSupport.await(sizeOf(heard.queries, 1), 10000);
		assertEquals(env.box.getServiceId(), heard.queries.get(0));
		assertTrue(client.isConnected());
	}

	@Test
	public void keysChannelsAndVodReachTheBox() throws Exception {
		RemoteClient2 client = env.bindAndConnect();
		int volume = env.box.getVolume();
		client.sendKey(RemoteController.getVolumeUpKey(), "");
		StartSupport.await(sizeOf(heard.switches, 1), 10000);
		assertTrue(heard.switches.get(0));
		assertEquals(volume + 5, env.box.getVolume());

		client.switchChannel("105");
		StartSupport.await(sizeOf(heard.channels, 1), 10000);
		assertTrue(heard.channels.get(0));
		assertEquals("105", env.box.getServiceId());

		client.sendVodCommand("dataId=55&providerID=PRV&providerAssetID=A55&totalTime=120");
		StartSupport.await(sizeOf(heard.channels, 2), 10000);
		assertEquals("vod", env.box.getMode());
		assertEquals("play", env.box.getVodStatus());
	}

	@Test
	public void aSilentBoxTimesOut() throws Exception {
		RemoteClient2 client = env.bindAndConnect();
		env.box.setMute(true);
		client.queryStatus(App.getPreferences().getConnectInfoStbAccount());
		StartSupport.await(sizeOf(heard.queries, 1), 15000);
		assertEquals("failed", heard.queries.get(0));
		assertFalse(client.isConnected());
	}

	@Test
	public void anOfflineBoxAnswersNothing() throws Exception {
		RemoteClient2 client = env.bindAndConnect();
		env.box.setOnline(false);
		Thread.sleep(500);
		env.box.clearReceived();
		client.sendKey(RemoteController.getOkKey(), "");
		StartSupport.await(sizeOf(heard.switches, 1), 15000);
		assertFalse(heard.switches.get(0));
		assertTrue(env.box.getReceived().isEmpty());
	}

	@Test
	public void anUnknownQrCodeIsRefused() throws Exception {
		RemoteController.getController().bindStb("http://tv.example/bind?stb=none", "1", "");
		StartSupport.await(sizeOf(heard.bound, 1), 10000);
		BaseResponse refused = (BaseResponse) heard.bound.get(0);
		assertFalse(refused.isSuccess());
		assertTrue(env.server.store().bindings(1001L).isEmpty());
	}
}
