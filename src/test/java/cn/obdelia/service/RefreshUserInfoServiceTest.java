package cn.obdelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * WelcomePage starts RefreshUserInfoService with the stored uid; the service fetches
 * personal/get_info on its worker thread and stores the profile in AppPreferences.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshUserInfoServiceTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void storesTheFetchedProfile() throws Exception {
		AppPreferences preferences = App.getPreferences();
		preferences.setUid(1001L);
		Intent intent = new Intent(App.getContext(), RefreshUserInfoService.class).putExtra("uid", 1001L);
		final RefreshUserInfoService service =
				Robolectric.buildIntentService(RefreshUserInfoService.class, intent).create().get();
		final Intent started = intent;
		HandlerThread worker = new HandlerThread("RefreshUserInfoService");
		worker.start();
		final CountDownLatch handled = new CountDownLatch(1);
		new Handler(worker.getLooper()).post(new Runnable() {
			@Override
			public void run() {
				service.onHandleIntent(started);
				handled.countDown();
			}
		});
		assertTrue(handled.await(20, TimeUnit.SECONDS));
		worker.quit();

		assertEquals("1001", server.calls("personal/get_info").get(0).field("user_id"));
		assertEquals("测试用户", preferences.getNickname(null));
		assertEquals("13800000001", preferences.getPhNum(null));
		assertEquals("500", preferences.getRtvCoin(null));
		assertTrue(preferences.getImgUrl(null).endsWith("/img/avatar_1001.png"));
	}
}
