package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.NewRemoteControlActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.activity.SearchActivity;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.live.LiveTvTest;
import cn.obdelia.remote.RemoteTestSupport;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.GuideDialog;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The home screen from the start: a bound box against none (remote button, VOD tab, the live
 * row's play button, the box poll; with none, the first-run hint and both tabs' search), the tab
 * round trip on the tab bar and the live tab's last categories on its strip, the channel list on
 * a first start with a row and the carousel opening their programmes, the update offered, the
 * Find tab's friends dot and 活动 row, the invitations waiting at start and the push receiver.
 * The tabs are tapped on the device's TabHost (RealTabHost), whose tab bar lies at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private BackendServer server;
	private RemoteTestSupport standIns;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
		HomePageActivity.inviteList.clear();
		ChannelManager.getInstance().resetChannels();
	}

	@After
	public void tearDown() {
		app.close();
		if (standIns != null) {
			standIns.stop();
		} else if (server != null) {
			server.stop();
		}
	}

	private void signedIn() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		StartSupport.signIn("13800000001", "123456");
	}

	/** Runs the app from WelcomePage until the home screen lists the channels. */
	private HomePageActivity home() throws Exception {
		return (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && ChannelManager.getInstance().hasChannels()
						&& app.current().findViewById(R.id.layout_homepage_switch_channel) != null;
			}
		}, 30000);
	}

	private Callable<Boolean> showing(final Class<? extends Activity> type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(app.current());
			}
		};
	}

	/** Lets the app run for a while. */
	private void idle(long millis) throws Exception {
		app.follow(() -> false, millis);
	}

	@Test
	public void withABoundBoxHomeOffersTheRemoteTheCatalogueAndPlaysARow() throws Exception {
		standIns = new RemoteTestSupport();
		standIns.bindAndConnect();
		server = standIns.server;
		// The box plays the second channel, so the first row's channel is a change.
		standIns.box.setServiceId("102");
		final HomePageActivity home = home();
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return !home.isStateIdle() && standIns.box.getReceived().size() > 0;
			}
		}, 15000);
		// The first row's play button: the box turns to that row's channel.
		View mark = home.findViewById(R.id.layout_homepage_switch_channel);
		String channelName = ((TextView) home.findViewById(R.id.tv_readtv_cur_channel_name)).getText().toString();
		final String before = standIns.box.getServiceId();
		StartSupport.touch(mark);
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return !server.calls("prog/change_channel").isEmpty() && !before.equals(standIns.box.getServiceId());
			}
		}, 10000);
		String switched = ChannelManager.getInstance().getChannelByServiceId(standIns.box.getServiceId()) == null
				? ChannelManager.getInstance().getServiceIdFromHd(standIns.box.getServiceId()) : standIns.box.getServiceId();
		assertEquals(channelName, ChannelManager.getInstance().getChannelByServiceId(switched).getChannelName());

		StartSupport.tab(home, 1);
		idle(500);
		assertEquals(View.VISIBLE, home.findViewById(R.id.vod_pager).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.fl_not_bind).getVisibility());

		StartSupport.tap(home.findViewById(R.id.btn));
		app.follow(NewRemoteControlActivity.class, null);
	}

	/** Taps the search button on the title bar of the home tab shown and comes back from the search. */
	private void search(HomePageActivity home, int titleBar) throws Exception {
		app.expect(() -> whole(home.getWindow().getDecorView(), titleBar) != null
				&& whole(home.getWindow().getDecorView(), titleBar).findViewById(R.id.btn_homepage_navi_search).getWidth() > 0, 5000);
		StartSupport.tap(whole(home.getWindow().getDecorView(), titleBar).findViewById(R.id.btn_homepage_navi_search));
		app.follow(SearchActivity.class, null).finish();
		app.back();
	}

	@Test
	public void withoutABoxTheVodTabAndTheRemoteLeadToTheAreaChoice() throws Exception {
		signedIn();
		App.getPreferences().setGuideMian(true);
		final HomePageActivity home = home();
		// The first-run hint over the home screen, closed by a tap.
		app.expect(() -> ShadowDialog.getLatestDialog() instanceof GuideDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.view_guide).getWidth() > 0, 10000);
		StartSupport.seen(ShadowDialog.getLatestDialog().findViewById(R.id.view_guide));
		StartSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_guide_main));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		search(home, R.id.rl_readtv_title);
		StartSupport.tab(home, 1);
		search(home, R.id.rl_vod_title);
		// The panel's pictures, under its button.
		app.expect(() -> home.findViewById(R.id.gv_vod_not_bind) != null
				&& ((ViewGroup) home.findViewById(R.id.gv_vod_not_bind)).getChildCount() == 3, 10000);
		ViewGroup pictures = (ViewGroup) home.findViewById(R.id.gv_vod_not_bind);
		for (int i = 0; i < 3; i++) {
			StartSupport.seen(pictures.getChildAt(i));
		}
		StartSupport.tap(home.findViewById(R.id.btn_vod_not_bind_tobind));
		app.follow(SelectCityActivity.class, null).finish();
		app.back();
		StartSupport.tap(home.findViewById(R.id.btn));
		app.follow(SelectCityActivity.class, null);
	}

	@Test
	public void theTabsGoRoundAndBackToTheLiveList() throws Exception {
		signedIn();
		final HomePageActivity home = home();
		for (int index : new int[] { 1, 2, 3, 0, 3, 0 }) {
			StartSupport.tab(home, index);
			idle(300);
		}
		Callable<Boolean> rowShown = () -> home.findViewById(R.id.layout_homepage_current) != null
				&& home.findViewById(R.id.layout_homepage_current).isShown();
		app.follow(rowShown, 10000);
		assertTrue(rowShown.call());

		// The strip's last categories, swiped into view and tapped.
		HorizontalScrollView strip = (HorizontalScrollView) home.findViewById(R.id.tabs_homepage_cur_pinned_category);
		ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
		ViewPager pager = (ViewPager) home.findViewById(R.id.current_pager);
		while (strip.getScrollX() + strip.getWidth() < tabs.getWidth()) {
			StartSupport.swipe(strip, true);
			idle(300);
		}
		for (int index : new int[] { 6, 7 }) {
			StartSupport.tap(tabs.getChildAt(index));
			app.expect(() -> pager.getCurrentItem() == index, 5000);
		}
		assertEquals("综艺 少儿", ((TextView) tabs.getChildAt(6)).getText() + " " + ((TextView) tabs.getChildAt(7)).getText());
	}

	/** The view of this id that lies whole inside the window (the carousel's page on screen, a tab's title bar). */
	private static View whole(View view, int id) {
		Rect visible = new Rect();
		if (view.getId() == id && view.getGlobalVisibleRect(visible) && visible.width() == view.getWidth()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = whole(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A flag of this id shown on a row of the live list, the list scrolled a row at a time until one shows it. */
	private static View flag(ListView list, int id) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			View row = list.getChildAt(i - list.getFirstVisiblePosition());
			if (row != null && row.findViewById(id) != null && row.findViewById(id).isShown()) {
				return row.findViewById(id);
			}
		}
		throw new AssertionError("no row shows " + list.getResources().getResourceEntryName(id));
	}

	@Test
	public void aFirstStartLoadsTheChannelsAndARowAndTheCarouselOpenTheirProgrammes() throws Exception {
		signedIn();
		HomePageActivity home = home();
		// The rows flag their programme's hotline, votes and similar goods.
		ListView list = (ListView) LiveTvTest.find(home.getWindow().getDecorView(), v -> v instanceof ListView && v.isShown()).get(0);
		for (int id : new int[] { R.id.iv_homepage_cur_phone, R.id.iv_homepage_cur_vote, R.id.iv_homepage_cur_similarbuy }) {
			StartSupport.seen(flag(list, id));
		}
		list.setSelection(0);
		idle(100);
		StartSupport.touch(home.findViewById(R.id.layout_homepage_current));
		app.follow(ProgramInfoActivity.class, null);
		long scheduleId = app.current().getIntent().getLongExtra("scheduleId", 0);
		assertTrue(scheduleId > 0);

		// Back home, the carousel's page on screen (the seed's first two are programmes on air).
		app.current().finish();
		app.back();
		app.expect(() -> whole(home.getWindow().getDecorView(), R.id.iv_current_focus) != null, 10000);
		StartSupport.tap(whole(home.getWindow().getDecorView(), R.id.iv_current_focus));
		Intent programme = app.follow(ProgramInfoActivity.class, null).getIntent();
		assertEquals(2, programme.getIntExtra("type", 0));
		assertTrue(programme.getLongExtra("scheduleId", 0) > 0);
	}

	@Test
	public void aNewerReleaseIsOfferedAndItsPackageServed() throws Exception {
		signedIn();
		server.store().seed().getJSONObject("app_release").put("latest_version", "1.1");
		home();
		app.expect(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getWidth() > 0, 10000);
		Button update = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("立即更新", update.getText().toString());
		StartSupport.tap(update);
		StartSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.baseUrl() + server.store().seed().getJSONObject("app_release").getString("update_path"), download.getDataString());
	}

	@Test
	public void theFindTabShowsTheFriendsDotAndOpensTheActivity() throws Exception {
		signedIn();
		server.store().setRed(1001, "friends", true);
		HomePageActivity home = home();
		StartSupport.tab(home, 2);
		idle(500);
		StartSupport.seen(home.findViewById(R.id.iv_red_friends_circle));
		StartSupport.tap(home.findViewById(R.id.rl_activity_find));
		app.follow(WebViewActivity.class, null);
		Intent page = app.current().getIntent();
		JSONObject activity = server.store().seed().getJSONArray("activities").getJSONObject(0);
		assertEquals(activity.getString("activity_title"), page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith(activity.getString("activity_path") + "?user_id=1001"));
	}

	private JSONObject invite(String id) {
		JSONObject invite = new JSONObject(true);
		invite.put("invite_id", id);
		invite.put("user_id", 1002);
		invite.put("user_name", "小明");
		invite.put("friend_id", 1001);
		invite.put("chan_id", "101");
		invite.put("channel_name", "综合频道");
		invite.put("time", "2026-12-15 20:00:00");
		invite.put("type", "1");
		return invite;
	}

	@Test
	public void invitationsWaitingAtStartShow() throws Exception {
		signedIn();
		server.store().addInvite(invite("7001"));
		final HomePageActivity home = home();
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.rl_notification).getVisibility() == View.VISIBLE;
			}
		}, 10000);
		assertEquals("7001", HomePageActivity.inviteList.get(0).getInvite_id());
	}

	private void push(Intent extras) {
		RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction("com.igexin.sdk.action.cn.obdelia"));
	}

	private void pushMessage(String json) {
		push(new Intent().putExtra("action", 10001).putExtra("payload", json.getBytes()));
	}

	@Test
	public void pushesReachTheReceiver() throws Exception {
		signedIn();
		final HomePageActivity home = home();
		NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

		pushMessage("{\"flag\":4,\"msg\":\"节目开始了\",\"params\":{\"chan_id\":\"101\",\"schedule_id\":\"5\"}}");
		idle(300);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(ProgramInfoActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("[节目开始了]", StartSupport.texts(shown.get(0).contentView.apply(home, null)).toString());

		server.store().addInvite(invite("7002"));
		pushMessage("{\"flag\":7,\"msg\":\"小明邀请你一起看电视\",\"params\":{\"invite_id\":\"7002\"}}");
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return !HomePageActivity.inviteList.isEmpty() && home.findViewById(R.id.rl_notification).isShown();
			}
		}, 10000);
		assertEquals("7002", HomePageActivity.inviteList.get(0).getInvite_id());

		push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return !server.calls("personal/bind_device").isEmpty();
			}
		}, 10000);
		assertEquals("cid-42", server.store().user(1001).getJSONObject("device").getString("device_token"));
	}
}
