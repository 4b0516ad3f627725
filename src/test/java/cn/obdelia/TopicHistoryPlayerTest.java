package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.obdelia.activity.BPlayerActivity;
import cn.obdelia.activity.MyHistoryListActivity;
import cn.obdelia.activity.VodTopicDetailActivity;
import cn.obdelia.remote.OnDemandTest;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.WatchHistoryStore;

import com.alibaba.fastjson.JSON;
import com.baidu.cyberplayer.core.BVideoView;

import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.backend.BackendServer;

/**
 * The screens that nothing in the code starts, run from their intents: a VOD topic's
 * programmes, the watch history, the in-app live player.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicHistoryPlayerTest {

	private BackendServer server;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		StartSupport.signIn("13800000001", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Activity start(Class<? extends Activity> type, Intent intent) throws Exception {
		return app.run(intent.setClass(RuntimeEnvironment.getApplication(), type), () -> app.current().getWindow().getDecorView().getWidth() > 0, 5000);
	}

	private void follow(Callable<Boolean> done) throws Exception {
		app.follow(done, 10000);
		assertTrue("timed out", done.call());
	}

	@Test
	public void aTopicPagesItsProgrammes() throws Exception {
		Activity topic = start(VodTopicDetailActivity.class,
				new Intent().putExtra("topicId", 1L).putExtra("topicName", "周末影院"));
		final ViewPager pager = (ViewPager) topic.findViewById(R.id.view_pager);
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		assertEquals(2, pager.getAdapter().getCount());
		StartSupport.seen(topic.findViewById(R.id.navigation_title_textView));
		assertEquals("周末影院", ((TextView) topic.findViewById(R.id.navigation_title_textView)).getText().toString());
	}

	/** What channel 103 plays now; a slot may end while the test runs. */
	private String onChannel103() throws Exception {
		return JSON.parseObject(new Scanner(new URL(server.baseUrl() + "mainpage/cur_progs_by_channel?channel_id=103")
				.openStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getJSONObject("data").getString("prog_name");
	}

	@Test
	public void historyIsRecordedListedAndCleared() throws Exception {
		final String onNow = onChannel103();
		WatchHistoryStore.record("103");
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return !WatchHistoryStore.loadFirstPage(20).isEmpty();
			}
		});
		final Activity history = start(MyHistoryListActivity.class, new Intent());
		follow(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				List<String> texts = StartSupport.texts(history.getWindow().getDecorView());
				return texts.contains(onNow) || texts.contains(onChannel103());
			}
		});
		StartSupport.tap(history.findViewById(R.id.navigation_right_text));
		app.tapInDialog(R.id.confirm_dialog_confirm);
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return history.findViewById(R.id.ll_history_list_none).getHeight() > 0;
			}
		});
		StartSupport.seen(history.findViewById(R.id.ll_history_list_none));
		assertTrue(WatchHistoryStore.loadFirstPage(20).isEmpty());
	}

	@Test
	public void theLivePlayerPlaysTheChannel() throws Exception {
		// This server's channel list (the catalogue is process-wide and outlives a test's server).
		ChannelManager.getInstance().resetChannels();
		ChannelManager.getInstance().loadChannelList();
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return ChannelManager.getInstance().hasChannels();
			}
		});
		// The stream the channel's page resolves to, 10 s long, as the media host knows it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/live_101.m3u8"),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		Activity player = start(BPlayerActivity.class, new Intent().putExtra("channelId", "101"));
		final BVideoView video = OnDemandTest.find(player.getWindow().getDecorView(), BVideoView.class, 0).get(0);
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return video.isPlaying();
			}
		});
		assertEquals(1, server.calls("controller/hotlink").size());
	}
}
